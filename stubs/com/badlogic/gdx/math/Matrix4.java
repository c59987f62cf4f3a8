// Stand-in for the obfuscated libgdx build's 4x4 matrix (column-major, as GL reads it).
package com.badlogic.gdx.math;

public final class Matrix4 {
	public final float[] val = new float[16];

	/** An identity matrix. */
	public Matrix4() {
		val[0] = val[5] = val[10] = val[15] = 1;
	}

	/** Sets this to the view matrix of an eye at position looking at target. */
	public Matrix4 a(g position, g target, g up) {
		float fx = target.a - position.a, fy = target.b - position.b, fz = target.c - position.c;
		float length = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
		fx /= length;
		fy /= length;
		fz /= length;
		// side = forward x up, then the true up = side x forward
		float sx = fy * up.c - fz * up.b, sy = fz * up.a - fx * up.c, sz = fx * up.b - fy * up.a;
		length = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
		sx /= length;
		sy /= length;
		sz /= length;
		float ux = sy * fz - sz * fy, uy = sz * fx - sx * fz, uz = sx * fy - sy * fx;
		return set(sx, sy, sz, -(sx * position.a + sy * position.b + sz * position.c),
				ux, uy, uz, -(ux * position.a + uy * position.b + uz * position.c),
				-fx, -fy, -fz, fx * position.a + fy * position.b + fz * position.c);
	}

	/** Sets this to an orthographic projection of the given box. */
	public Matrix4 a(float left, float right, float bottom, float top, float near, float far) {
		return set(2 / (right - left), 0, 0, -(right + left) / (right - left),
				0, 2 / (top - bottom), 0, -(top + bottom) / (top - bottom),
				0, 0, -2 / (far - near), -(far + near) / (far - near));
	}

	/** Sets this to the other matrix. */
	public Matrix4 a(Matrix4 other) {
		System.arraycopy(other.val, 0, val, 0, 16);
		return this;
	}

	/** Multiplies this by the other matrix, on the right. */
	public Matrix4 b(Matrix4 other) {
		float[] product = new float[16];
		for (int column = 0; column < 4; column++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					product[column * 4 + row] += val[k * 4 + row] * other.val[column * 4 + k];
		System.arraycopy(product, 0, val, 0, 16);
		return this;
	}

	/** Sets the top three rows, given row by row; the bottom row is 0 0 0 1. */
	private Matrix4 set(float m00, float m01, float m02, float m03, float m10, float m11,
			float m12, float m13, float m20, float m21, float m22, float m23) {
		float[] rows = { m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, 0, 0, 0, 1 };
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				val[column * 4 + row] = rows[row * 4 + column];
		return this;
	}
}
