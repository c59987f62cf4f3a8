// Stand-in for the obfuscated libgdx build's windowed mean.
package com.badlogic.gdx.math;

public final class h {
	private final float[] values;
	private int added;

	public h(int windowSize) {
		values = new float[windowSize];
	}

	/** Adds a value, dropping the oldest once the window is full. */
	public void b(float value) {
		values[added++ % values.length] = value;
	}

	/** The mean of the values in the window, 0 while it is empty. */
	public float a() {
		int count = Math.min(added, values.length);
		float sum = 0;
		for (int i = 0; i < count; i++)
			sum += values[i];
		return count == 0 ? 0 : sum / count;
	}
}
