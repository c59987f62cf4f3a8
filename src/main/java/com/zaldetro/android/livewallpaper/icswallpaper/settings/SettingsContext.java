package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import com.badlogic.gdx.graphics.g2d.b;

/**
 * Settings callback interface
 *
 */
public interface SettingsContext extends SceneController{
	/**
	 * Default color
	 * @return default color value
	 */
	int getDefaultColor();
	/**
	 * Default gradient
	 * @return default gradient
	 */
	b getDefaultGradient();
	/**
	 * Should layer rendered additively by default
	 * @return true if so, false otherwise
	 */
	boolean isDefaultAdditive();

	
}
