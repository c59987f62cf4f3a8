package com.zaldetro.android.livewallpaper.icswallpaper;

public final class LayoutRes {
	/**
	 * Layout ids inflated by the editor and the settings view; they must match the packaged
	 * resources.
	 */
	public static final int editorLayout = 2130903040;
	public static final int settingsLayout = 2130903042;
	public static final int sceneLayout = 2130903043;
	public static final int listItemLayout = 2130903045;
}
