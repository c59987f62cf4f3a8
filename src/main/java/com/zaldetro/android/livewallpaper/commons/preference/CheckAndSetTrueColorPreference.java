/*
 * A list preference that asks for confirmation before opening its list, then checks some
 * selections in a separate activity. Clicking shows a yes/no alert, and only yes opens the normal
 * list dialog through super.onClick. When the list closes positively with value 888 or 8888,
 * ConfigChecker is started through the context, which must be a ResultHost, with this preference
 * as the callback. The outcome arrives in onActivityResult. On success the wallpaper is set from a
 * bundled drawable; any other result code stores 565 and shows an error alert.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.ListPreference;
import android.text.Html;
import android.util.AttributeSet;

import com.zaldetro.android.livewallpaper.commons.StringResIds;
import com.zaldetro.android.livewallpaper.commons.WallpaperResIds;

import java.io.IOException;
import java.util.ArrayList;

/**
 * {@link ListPreference} that asks for confirmation, then checks whether the
 * selected color format is supported and otherwise falls back to 565.
 */
public class CheckAndSetTrueColorPreference extends ListPreference implements
		ActivityResultCallback {

	public CheckAndSetTrueColorPreference(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(android.R.string.dialog_alert_title)
				.setMessage(
						Html.fromHtml(getContext().getString(
								StringResIds.confirmMessage)))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog,
									int which) {
								CheckAndSetTrueColorPreference.super.onClick();
							}
						}).setNegativeButton(android.R.string.no, null);
		builder.show();
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// The stored value must be an integer string or parseInt throws; values other than 888
			// and 8888, such as 565, start nothing.
			final int value = Integer.parseInt(getValue());
			switch (value) {
			case 888:
				launchColorCheck(0);
				break;
			case 8888:
				launchColorCheck(8);
				break;
			}
		}
	}

	private void launchColorCheck(final int alpha) {
		Intent intent = new Intent();
		intent.setClass(getContext(), ConfigChecker.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Six entries in this order: 8, 8, 8, the alpha argument (0 for 888, 8 for 8888), 16, 0.
		ArrayList<Integer> rgba = new ArrayList<Integer>(6);
		rgba.add(0, 8);
		rgba.add(1, 8);
		rgba.add(2, 8);
		rgba.add(3, alpha);
		rgba.add(4, 16);
		rgba.add(5, 0);
		intent.putExtra("rgba", rgba);
		((ResultHost) getContext()).launchForResult(intent, this);
	}

	@Override
	public final void onActivityResult(final Intent intent,
			final int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			try {
				getContext().setWallpaper(
						BitmapFactory.decodeResource(getContext()
								.getResources(), WallpaperResIds.wallpaper));
			} catch (IOException e) {
				// If setting the wallpaper fails, clearing it is tried instead; a second failure
				// is only printed.
				try {
					getContext().clearWallpaper();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			// Any result other than RESULT_OK, including a cancel, replaces the selection with
			// 565.
			setValue("565");
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(android.R.string.dialog_alert_title)
					.setMessage(StringResIds.errorMessage)
					.setPositiveButton(android.R.string.ok, null);
			builder.show();
		}
	}
}
