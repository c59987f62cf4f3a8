package com.zaldetro.android.livewallpaper.commons.preference;

public interface TextureSource {
	/**
	 * Setter paired with getTexture; getDefaultTexture is a separate getter.
	 */
	public void setTexture(com.badlogic.gdx.graphics.g2d.b texture);

	public com.badlogic.gdx.graphics.g2d.b getTexture();

	public com.badlogic.gdx.graphics.g2d.b getDefaultTexture();
}
