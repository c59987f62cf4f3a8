package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Intent;

/**
 * An activity that starts another for a result and hands the result to a callback.
 */
public interface ResultHost {
	/**
	 * Starts the intent's activity; its result goes to the callback.
	 */
	void launchForResult(Intent intent, ActivityResultCallback callback);
}
