package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Intent;

/**
 * Receives the result of an activity started through a {@link ResultHost}.
 */
public interface ActivityResultCallback {
	void onActivityResult(Intent data, int resultCode);
}
