// Stand-in for the obfuscated libgdx build's ranged value: a low and a high (min, max) pair.
package com.badlogic.gdx.graphics.g2d;

public class e {
	private float lowMin, lowMax, highMin, highMax;

	/** High pair. */
	public float h() {
		return highMin;
	}

	public float i() {
		return highMax;
	}

	/** Low pair. */
	public float b() {
		return lowMin;
	}

	public float f() {
		return lowMax;
	}

	public void b(float min, float max) {
		highMin = min;
		highMax = max;
	}

	public void a(float min, float max) {
		lowMin = min;
		lowMax = max;
	}
}
