// Stand-in for the obfuscated libgdx build's application listener.
package com.badlogic.gdx;

public interface c_2 {
	/** Create. */
	void a();

	/** Resize. */
	void a(int width, int height);

	/** Render. */
	void a_();

	/** Pause. */
	void c();

	/** Resume. */
	void d();

	/** Dispose. */
	void e();
}
