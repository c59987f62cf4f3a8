package com.zaldetro.android.livewallpaper.graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards the GL calls to the device's GL10. GL11Graphics extends it with the GL11 calls.
 */
class GL10Graphics implements com.badlogic.gdx.graphics.c {
	private final GL10 gl;

	public GL10Graphics(final GL10 gl) {
		this.gl = gl;
	}

	@Override
	public String glGetString(int name) {
		return gl.glGetString(name);
	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
		gl.glClearColor(red, green, blue, alpha);
	}

	@Override
	public void glClear(int mask) {
		gl.glClear(mask);
	}
}
