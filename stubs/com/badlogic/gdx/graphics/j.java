// Stand-in for the obfuscated libgdx build's camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class j {
	/** Position. */
	public final com.badlogic.gdx.math.g a = new com.badlogic.gdx.math.g();
	/** Direction. */
	public final com.badlogic.gdx.math.g b = new com.badlogic.gdx.math.g(0, 0, -1);
	/** Up. */
	public final com.badlogic.gdx.math.g c = new com.badlogic.gdx.math.g(0, 1, 0);
	/** Projection. */
	public final Matrix4 d = new Matrix4();
}
