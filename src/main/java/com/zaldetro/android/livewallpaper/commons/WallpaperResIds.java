package com.zaldetro.android.livewallpaper.commons;

/**
 * Used as the drawable that CheckAndSetTrueColorPreference sets as wallpaper.
 */
public final class WallpaperResIds {

	/** Declaration of resource ids */
	public static final int wallpaper = 0x7f020000;
}
