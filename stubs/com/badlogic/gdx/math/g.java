// Stand-in for the obfuscated libgdx build's 3D vector.
package com.badlogic.gdx.math;

public final class g {
	public float a;
	public float b;
	public float c;

	public g() {
	}

	public g(float x, float y, float z) {
		this.a = x;
		this.b = y;
		this.c = z;
	}

	/** Sets this to the other vector. */
	public g a(g other) {
		this.a = other.a;
		this.b = other.b;
		this.c = other.c;
		return this;
	}

	/** Adds the other vector. */
	public g b(g other) {
		this.a += other.a;
		this.b += other.b;
		this.c += other.c;
		return this;
	}
}
