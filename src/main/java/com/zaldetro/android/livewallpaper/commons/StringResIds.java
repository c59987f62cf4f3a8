/*
 * Holds integer resource ids for the error, confirmation and browse-label strings.
 */
package com.zaldetro.android.livewallpaper.commons;

public final class StringResIds {

	/** Declaration of resource ids */
	public static final int errorMessage = 0x7f050009,
			confirmMessage = 0x7f050008, browseLabel = 0x7f050002;
}
