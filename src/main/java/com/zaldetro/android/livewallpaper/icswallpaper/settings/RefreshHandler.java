/*
 * Handles any message by replacing the editor's settings list with a new SettingsView, built from
 * the preview's current settings map, whose clicks go to the editor.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class RefreshHandler extends Handler {
	final AnimationEditor editor;

	RefreshHandler(AnimationEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void handleMessage(Message message) {
		// Removing the old views first keeps a single SettingsView in the list across repeated
		// loads.
		editor.list.removeAllViews();
		editor.list.addView(new SettingsView(editor, editor.preview.getSettingsMap(),
				editor), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

}
