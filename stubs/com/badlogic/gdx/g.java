// Stand-in for the obfuscated libgdx build's Gdx statics: the application, the graphics and the GL
// objects that code without a reference to them reads.
package com.badlogic.gdx;

public final class g {
	/** The running application. */
	public static com.badlogic.gdx.backends.android.a.a_2 a;
	/** The graphics of the surface being drawn. */
	public static h b;
	/** The current GL, and the GL10, GL11, GL20 and GLU wrappers. */
	public static com.badlogic.gdx.graphics.f f;
	public static com.badlogic.gdx.graphics.c g;
	public static com.badlogic.gdx.graphics.d h;
	public static com.badlogic.gdx.graphics.e i;
	public static com.badlogic.gdx.graphics.g j;
}
