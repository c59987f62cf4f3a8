// Stand-in for the obfuscated libgdx build's graphics interface.
package com.badlogic.gdx;

public interface h {
	/** Whether GL20 is in use. */
	boolean a();

	/** Whether the GL extension is supported. */
	boolean a(String extension);

	com.badlogic.gdx.graphics.c b();

	com.badlogic.gdx.graphics.d c();

	com.badlogic.gdx.graphics.e d();

	/** Width in pixels. */
	int e();

	/** Height in pixels. */
	int f();

	/** Frames per second. */
	float g();

	void h();
}
