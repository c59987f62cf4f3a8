package com.zaldetro.android.livewallpaper.icswallpaper;

import android.content.Context;

import com.zaldetro.android.livewallpaper.commons.PreferenceStore;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * The wallpaper's settings: the selected mode in the preferences, and each mode's layer settings
 * in a private file named by the mode.
 */
public final class SettingsStore extends PreferenceStore {
	private static final String SELECTED_ITEM = "selectedItem";

	public SettingsStore(Context context) {
		super(context);
	}

	/**
	 * @return the selected mode, by default the first of the modes
	 */
	public String getSelectedItem() {
		return getPreferences().getString(SELECTED_ITEM,
				getContext().getResources().getStringArray(ArrayRes.modeEntries)[0]);
	}

	public void setSelectedItem(String mode) {
		setString(SELECTED_ITEM, mode);
	}

	/**
	 * Writes the mode's layer settings, read back with {@link PreferenceStore#readObjectFile}.
	 */
	public void saveSettingsMap(String mode, Map settings) {
		try {
			ObjectOutputStream stream = new ObjectOutputStream(getContext()
					.getApplicationContext().openFileOutput(mode, Context.MODE_PRIVATE));
			try {
				stream.writeObject(settings);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void deleteSettings(String mode) {
		getContext().getApplicationContext().deleteFile(mode);
	}

	/**
	 * Tells the listeners, so that a running wallpaper reloads.
	 */
	public void commit() {
		forceCommit();
	}
}
