package com.zaldetro.android.livewallpaper.commons;

/**
 * webLayout must contain ViewResIds.webView and ViewResIds.closeButton for WebViewDialog.
 */
public final class LayoutResIds {

	/** Declaration of resource ids */
	public static final int optionsLayout = 0x7f030004, webLayout = 0x7f030006;
}
