/*
 * Shows the preferences from the example XML, and opens a WebViewDialog when the "about" entry is
 * clicked. For activities started for a result, it gives each start a new request code and keeps
 * the callback under that code in waiting. onActivityResult then hands the result to that callback
 * and forgets it.
 */
package com.zaldetro.android.livewallpaper.commons;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.SparseArray;

import com.zaldetro.android.livewallpaper.commons.preference.ActivityResultCallback;
import com.zaldetro.android.livewallpaper.commons.preference.ResultHost;
import com.zaldetro.android.livewallpaper.icswallpaper.R;

/**
 * Example host of the commons preferences: the colour, image and true-colour preferences, and an
 * "About" entry that opens a {@link WebViewDialog}.
 */
public class PreferencesExample extends PreferenceActivity implements ResultHost,
		Preference.OnPreferenceClickListener {
	/** The URL the "About" entry opens. */
	public static final String ABOUT_URL = "file:///android_asset/images/default.png";

	private final SparseArray<ActivityResultCallback> waiting = new SparseArray<ActivityResultCallback>();
	private int lastRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.example_preferences);
		findPreference("about").setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		new WebViewDialog(this, ABOUT_URL).show();
		return true;
	}

	@Override
	public void launchForResult(Intent intent, ActivityResultCallback callback) {
		// The pre-increment makes the first request code 1. The callback is stored before the
		// activity starts, so it is already in place when the result comes back.
		waiting.put(++lastRequest, callback);
		startActivityForResult(intent, lastRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityResultCallback callback = waiting.get(requestCode);
		// Removing the entry means each callback runs at most once and waiting does not grow. A
		// result whose code has no entry is ignored.
		waiting.remove(requestCode);
		if (callback != null)
			callback.onActivityResult(data, resultCode);
	}
}
