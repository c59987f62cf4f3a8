// Stand-in for the obfuscated libgdx build's sprite: a region of a texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class i {
	private final Texture texture;

	public i(Texture texture) {
		this.texture = texture;
	}

	public Texture i() {
		return texture;
	}
}
