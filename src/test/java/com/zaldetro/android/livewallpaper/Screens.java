package com.zaldetro.android.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldetro.android.livewallpaper.commons.preference.ColorPickerView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Set-up the tests share: frames on the main looper, views found in dialogs, touches.
 */
public final class Screens {

	/** Lets the main looper run the given number of 16 ms frames. */
	public static void frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** The first view of the type under the root, depth first. */
	public static <T> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first view of the type in the dialog shown last. */
	public static <T> T inDialog(Class<T> type) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return find(dialog.getWindow().getDecorView(), type);
	}

	/** A touch on the view: the action at x, y, the given milliseconds after the touch began. */
	public static void touch(View view, int action, float x, float y, long millis) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, millis, action, x, y, 0));
	}

	/** Presses a button of the last dialog still showing, such as AlertDialog.BUTTON_POSITIVE. */
	public static void press(int button) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		int last = shown.size() - 1;
		while (!shown.get(last).isShowing())
			last--;
		((AlertDialog) shown.get(last)).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the hue ring of the colour picker shown last below its centre (hue 270), and OK. */
	public static void pickColour() {
		ColorPickerView picker = inDialog(ColorPickerView.class);
		float radius = 70 * picker.getResources().getDisplayMetrics().density;
		touch(picker, MotionEvent.ACTION_DOWN, radius, radius * 1.8f, 0);
		touch(picker, MotionEvent.ACTION_UP, radius, radius * 1.8f, 10);
		press(AlertDialog.BUTTON_POSITIVE);
	}
}
