package com.zaldetro.android.livewallpaper.icswallpaper.settings.modifier;

import com.badlogic.gdx.graphics.g2d.b;

/**
 * Changes colours and gradients.
 */
public interface ColorModifier {
	/**
	 * @return the changed colour
	 */
	int modifyColor(int color);

	/**
	 * @return the changed gradient
	 */
	b modifyGradient(b gradient);
}
