/*
 * Integer identifiers of the string-array resources that AnimationEditor loads into its spinner
 * adapters.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

public final class ArrayRes {
	public static final int speedEntries = 2131099651;
	public static final int modeEntries = 2131099652;
}
