/*
 * Adds buffer-object calls to the GL10 wrapper by forwarding each one to GL11. The constructor
 * casts its argument, so callers must pass an object that implements GL11.
 */
package com.zaldetro.android.livewallpaper.graphics;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

final class GL11Graphics
extends GL10Graphics implements com.badlogic.gdx.graphics.d
{
	private final GL11 gl11;

	public GL11Graphics(final GL10 gl10) {
		super(gl10);
		this.gl11 = (GL11) gl10;
	}

	@Override
	public void a(int target, int buffer) {
		gl11.glBindBuffer(target, buffer);
	}

	/**
	 * Pointer calls here take a byte offset into the bound buffer rather than a client array, so a
	 * buffer must first be bound through a(target, buffer).
	 */
	@Override
	public final void a(final int size, final int stride, final int offset) {
		this.gl11.glTexCoordPointer(size, GL10.GL_FLOAT, stride, offset);
	}

	@Override
	public void a(int size, int type, int stride, int offset) {
		gl11.glColorPointer(size, type, stride, offset);
	}

	@Override
	public void a(int target, int size, Buffer buffer, int usage) {
		gl11.glBufferData(target, size, buffer, usage);
	}

	@Override
	public void a(IntBuffer intBuffer) {
		gl11.glDeleteBuffers(1, intBuffer);
	}

	@Override
	public final void b(final int stride, final int offset) {
		this.gl11.glNormalPointer(GL10.GL_FLOAT, stride, offset);
	}

	@Override
	public final void b(final int size, final int stride, final int offset) {
		this.gl11.glVertexPointer(size, GL10.GL_FLOAT, stride, offset);
	}

	@Override
	public final void b(IntBuffer intBuffer) {
		gl11.glGenBuffers(1, intBuffer);	
	}

	@Override
	public void c(int target, int size, Buffer buffer) {
		// Always writes from offset 0, so only the first size bytes of a buffer can be replaced.
		gl11.glBufferSubData(target, 0, size, buffer);
	}

	@Override
	public void e(int count) {
		// Draws triangles from 16-bit indices, starting at the beginning of the bound element
		// buffer.
		gl11.glDrawElements(GL10.GL_TRIANGLES, count, GL10.GL_UNSIGNED_SHORT, 0);	
	}
}
