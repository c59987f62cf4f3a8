/*
 * Holds integer view ids for the close button, icon button and web view.
 */
package com.zaldetro.android.livewallpaper.commons;

public final class ViewResIds {

	/** Declaration of resource ids */
	public static final int closeButton = 0x7f080001, iconButton = 0x7f080022,
			webView = 0x7f080023;
}
