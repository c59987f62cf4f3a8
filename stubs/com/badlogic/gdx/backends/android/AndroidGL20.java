// Stand-in for the obfuscated libgdx build's Android GL20: there is no GL device here, so each call
// does nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.e;

public class AndroidGL20 implements e {
	@Override
	public String glGetString(int name) {
		return "";
	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	@Override
	public void glClear(int mask) {
	}
}
