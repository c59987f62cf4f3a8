/*
 * A callback that WallpaperPreview calls once its settings map is available, both on creation and
 * on resume.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

interface PreviewListener {
	void onLoaded();
}
