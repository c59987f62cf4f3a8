// Stand-in for the obfuscated libgdx build's gradient colour value: RGB triples at stops in 0..1.
package com.badlogic.gdx.graphics.g2d;

public class b {
	private float[] stops = { 0 };
	private float[] colors = { 1, 1, 1 };

	/** The stop positions, ascending. */
	public float[] a() {
		return stops;
	}

	/** The RGB triples, one for each stop. */
	public float[] b() {
		return colors;
	}

	public void a(float[] stops) {
		this.stops = stops;
	}

	public void b(float[] colors) {
		this.colors = colors;
	}

	/** Sets this to a copy of the other gradient's arrays. */
	public void a(b other) {
		stops = other.stops.clone();
		colors = other.colors.clone();
	}

	/** The RGB at a position, interpolated between the stops around it. */
	public float[] a(float position) {
		int end = 0;
		while (end < stops.length - 1 && stops[end] < position)
			end++;
		int start = Math.max(end - 1, 0);
		float span = stops[end] - stops[start];
		float t = span <= 0 ? 1 : Math.min(Math.max((position - stops[start]) / span, 0), 1);
		float[] rgb = new float[3];
		for (int i = 0; i < 3; i++)
			rgb[i] = colors[start * 3 + i] + (colors[end * 3 + i] - colors[start * 3 + i]) * t;
		return rgb;
	}
}
