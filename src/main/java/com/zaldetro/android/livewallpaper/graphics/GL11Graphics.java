package com.zaldetro.android.livewallpaper.graphics;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * GL11 variant of GL10Graphics. Most methods forward directly to the matching GL11 call.
 */
final class GL11Graphics
extends GL10Graphics implements com.badlogic.gdx.graphics.d
{
	private final GL11 gl11;

	public GL11Graphics(final GL10 gl10) {
		super(gl10);
		// The cast throws ClassCastException if the given GL10 is not also a GL11.
		this.gl11 = (GL11) gl10;
	}

	@Override
	public void a(int i1, int i2) {
		gl11.glBindBuffer(i1, i2);
	}

	@Override
	public final void a(final int i1, final int i2, final int i3) {
		this.gl11.glTexCoordPointer(i1, 5126, i2, i3);
	}

	@Override
	public void a(int i1, int i2, int i3, int i4) {
		gl11.glColorPointer(i1, i2, i3, i4);
	}

	@Override
	public void a(int i1, int i2, Buffer buffer, int i3) {
		gl11.glBufferData(i1, i2, buffer, i3);
	}

	@Override
	public void a(IntBuffer intBuffer) {
		// Deletes only the first id in the buffer.
		gl11.glDeleteBuffers(1, intBuffer);
	}

	@Override
	public final void b(final int i1, final int i2) {
		this.gl11.glNormalPointer(5126, i1, i2);
	}

	@Override
	public final void b(final int i1, final int i2, final int i3) {
		this.gl11.glVertexPointer(i1, 5126, i2, i3);
	}

	@Override
	public final void b(IntBuffer intBuffer) {
		// Generates exactly one id into the buffer.
		gl11.glGenBuffers(1, intBuffer);	
	}

	@Override
	public void c(int i1, int i2, Buffer buffer) {
		// Always writes from offset 0 of the bound buffer.
		gl11.glBufferSubData(i1, 0, i2, buffer);
	}

	@Override
	public void e(int i1) {
		// The last argument is an offset into the bound element array buffer, always 0.
		gl11.glDrawElements(4, i1, 5123, 0);	
	}
}
