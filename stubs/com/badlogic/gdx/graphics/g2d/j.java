// Stand-in for the obfuscated libgdx build's sprite batch: without GL it draws nothing, and keeps
// the projection it was given and what was drawn since the frame began.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class j {
	/** The projection and view that sprites are drawn through. */
	public final Matrix4 a = new Matrix4();
	/**
	 * One entry for each sprite drawn since the frame began: x, y on the screen (-1 to 1), size,
	 * red, green, blue.
	 */
	public final com.badlogic.gdx.utils.a b = new com.badlogic.gdx.utils.a();
	/** Whether the sprites are blended additively. */
	public boolean c;

	/** Sets the projection. */
	public void a(Matrix4 projection) {
		a.a(projection);
	}

	/** Begins a frame. */
	public void a() {
		b.b();
	}

	/** Sets additive or normal blending. */
	public void a(boolean additive) {
		c = additive;
	}

	/** Draws the sprite centred at x, y, through the projection. */
	public void a(i sprite, float x, float y, float size, float[] rgb) {
		float[] m = a.val;
		b.a(new float[] { m[0] * x + m[4] * y + m[12], m[1] * x + m[5] * y + m[13], size, rgb[0],
				rgb[1], rgb[2] });
	}
}
