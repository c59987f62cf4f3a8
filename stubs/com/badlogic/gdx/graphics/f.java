// Stand-in for the obfuscated libgdx build's common GL interface: the GL calls this project makes.
package com.badlogic.gdx.graphics;

public interface f {
	String glGetString(int name);

	void glClearColor(float red, float green, float blue, float alpha);

	void glClear(int mask);
}
