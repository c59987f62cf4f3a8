package com.zaldetro.android.livewallpaper.icswallpaper;

public final class DrawableRes {
	/**
	 * Hard-coded id that must match the drawable in the packaged resources.
	 */
	public static final int drawableIcon = 2130837509;
}
