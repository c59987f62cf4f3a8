// Stand-in for the obfuscated libgdx build's 2D vector.
package com.badlogic.gdx.math;

public final class f {
	public float e;
	public float f;

	public f(float x, float y) {
		this.e = x;
		this.f = y;
	}

	/** Subtracts the given point. */
	public f b(float x, float y) {
		this.e -= x;
		this.f -= y;
		return this;
	}

	/** Scales by the given factor. */
	public f a(float scale) {
		this.e *= scale;
		this.f *= scale;
		return this;
	}
}
