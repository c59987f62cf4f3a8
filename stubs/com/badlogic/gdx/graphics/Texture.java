// Stand-in for the obfuscated libgdx build's texture: there is no GL here, it keeps its filters.
package com.badlogic.gdx.graphics;

public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	/** Minification and magnification filters. */
	public TextureFilter a = TextureFilter.Linear, b = TextureFilter.Linear;

	/** Sets the filters. */
	public void a(TextureFilter minFilter, TextureFilter magFilter) {
		a = minFilter;
		b = magFilter;
	}
}
