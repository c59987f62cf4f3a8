package com.zaldetro.android.livewallpaper.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

/**
 * A popup {@link AlertDialog} for the web view.
 */
public final class WebViewDialog extends AlertDialog implements
		View.OnClickListener {
	/** The web view reference */
	private WebView webView;
	/** The URL to be loaded in the web view */
	private String url;

	/**
	 * Instantiate a new {@link WebViewDialog}
	 * 
	 * @param context
	 *            The context to which this dialog is attached to
	 * @param url
	 *            The URL to be loaded in the web view
	 */
	public WebViewDialog(Context context, String url) {
		super(context);
		this.url = url;
	}

	/**
	 * Any view using this listener cancels the dialog; only the close button registers it.
	 */
	@Override
	public final void onClick(View v) {
		this.cancel();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the findViewById calls, or they return null.
		setContentView(LayoutResIds.webLayout);
		webView = findViewById(ViewResIds.webView);
		// The dialog fills the window in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		Button closeButton = findViewById(ViewResIds.closeButton);
		closeButton.setOnClickListener(this);
		webView.loadUrl(url);
	}

}
