package com.zaldetro.android.livewallpaper.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Wraps one SharedPreferences with a single shared Editor. Every setter commits at once, so each
 * write reaches storage before the call returns.
 */
public class PreferenceStore {
	/**
	 * Reads a serialized object from the given private file.
	 * 
	 * @return the object, or null if it could not be read.
	 */
	public static Object readObjectFile(Context context, String name) {
		ObjectInputStream stream = null;
		Object object = null;
		try {
			stream = new ObjectInputStream(context.getApplicationContext()
					.openFileInput(name));
			// Any I/O or class-loading failure is printed and null is returned, so a stored null
			// cannot be told apart from a failed read.
			object = stream.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				// ignored
			}
		}
		return object;
	}

	private static boolean initialized = true;
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Creates a store backed by the default {@link SharedPreferences} of the
	 * given {@link Context}.
	 * 
	 * @param context
	 *            the {@link Context}.
	 */
	public PreferenceStore(Context context) {
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	private boolean hasKey(String key) {
		return prefs.contains(key);
	}

	public PreferenceStore(Context context, SharedPreferences prefs) {
		this.prefs = prefs;
		this.context = context;
		// One editor is made per store and reused by every setter.
		this.editor = this.prefs.edit();
	}

	/**
	 * Returns the {@link Context} this store was created with.
	 */
	public final Context getContext() {
		return context;
	}

	public final String getStringPref(int keyId) {
		String key = context.getString(keyId);
		// A missing key yields an empty string, never null.
		return prefs.getString(key, "");
	}

	public final void setBooleanByResId(int resId, boolean value) {
		String key = context.getString(resId);
		editor.putBoolean(key, value);
		editor.commit();

	}

	/**
	 * Adds a new {@link SharedPreferences.OnSharedPreferenceChangeListener}
	 */
	public final void addChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public final void setInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public final void setString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public final int getInt(String key, int defaultValue) {
		// The default applies only when the key is absent, so a stored 0 is returned as 0.
		return (hasKey(key) ? prefs.getInt(key, 0) : defaultValue);
	}

	/**
	 * Besides every preference, this deletes every file in the app's private file directory,
	 * including files readObjectFile reads.
	 */
	public final void clearAll() {
		editor.clear();
		editor.commit();
		forceCommit();
		for (String file : context.fileList()) {
			context.deleteFile(file);
		}
	}

	/**
	 * Removes a {@link SharedPreferences.OnSharedPreferenceChangeListener}.
	 */
	public final void removeChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	public final boolean getBooleanByResId(int resId, boolean defaultValue) {
		String preferenceKey = context.getString(resId);
		return (hasKey(preferenceKey) ? prefs.getBoolean(preferenceKey, false)
				: defaultValue);
	}

	/**
	 * Forces a write by committing and then removing a dummy entry.
	 */
	public final void forceCommit() {
		// The "_dummy" key is written and then removed, so two commits happen even with no other
		// pending change, and the key never stays behind.
		editor.putInt("_dummy", -1);
		editor.commit();
		editor.remove("_dummy");
		editor.commit();
	}

	/**
	 * gets the {@link SharedPreferences} referencing the stored data.
	 */
	public final SharedPreferences getPreferences() {
		return prefs;
	}

}
