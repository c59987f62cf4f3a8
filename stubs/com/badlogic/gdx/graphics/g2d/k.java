// Stand-in for the obfuscated libgdx build's texture atlas: no images are read without GL, so each
// image name gets one sprite on its own texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

public class k {
	private final Map<String, i> sprites = new HashMap<String, i>();

	/** The sprite of the named image. */
	public i a(String name) {
		i sprite = sprites.get(name);
		if (sprite == null) {
			sprite = new i(new Texture());
			sprites.put(name, sprite);
		}
		return sprite;
	}
}
