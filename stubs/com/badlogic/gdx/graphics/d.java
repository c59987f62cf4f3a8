// Stand-in for the obfuscated libgdx build's GL11 interface: its buffer and pointer calls.
package com.badlogic.gdx.graphics;

import java.nio.Buffer;
import java.nio.IntBuffer;

public interface d extends c {
	/** Binds a buffer. */
	void a(int target, int buffer);

	/** Texture coordinate pointer into the bound buffer. */
	void a(int size, int stride, int offset);

	/** Color pointer into the bound buffer. */
	void a(int size, int type, int stride, int offset);

	/** Buffer data. */
	void a(int target, int size, Buffer data, int usage);

	/** Deletes a buffer. */
	void a(IntBuffer buffers);

	/** Normal pointer into the bound buffer. */
	void b(int stride, int offset);

	/** Vertex pointer into the bound buffer. */
	void b(int size, int stride, int offset);

	/** Generates a buffer. */
	void b(IntBuffer buffers);

	/** Buffer sub data. */
	void c(int target, int size, Buffer data);

	/** Draws indexed triangles from the bound buffers. */
	void e(int count);
}
