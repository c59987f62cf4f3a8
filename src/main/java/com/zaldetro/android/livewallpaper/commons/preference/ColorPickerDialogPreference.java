/*
 * A dialog preference whose content is a ColorPickerView built with this preference as its
 * ColorValueProvider; the positive button persists the picker's color.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dialog to select a color from the application.
 */
public class ColorPickerDialogPreference extends DialogPreference implements
		ColorValueProvider {
	private int color;
	private ColorPickerView picker;

	public ColorPickerDialogPreference(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		// A defaultValue of -1 counts as absent, so the string form is parsed next; an unparsable
		// or missing value falls back to 0xffff0000.
		this.color = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "defaultValue",
				-1);
		if (this.color == -1) {
			try {
				this.color = Color.parseColor(attrs.getAttributeValue(
						"http://schemas.android.com/apk/res/android",
						"defaultValue"));
			} catch (Exception e) {
				this.color = 0xffff0000;
			}
		}
	}

	@Override
	public final int getColor() {
		return color;
	}

	@Override
	public final void setColor(int value) {
		// This only persists the value; the color field keeps the constructor default that
		// getColor returns.
		persistInt(value);
	}

	@Override
	public final int getPersistedColor() {
		return getPersistedInt(this.color);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (shouldPersist()) {
				// The picker's color is opaque ARGB, so the stored int keeps its alpha byte.
				persistInt(picker.getColor());
			}
		}
	}

	@Override
	protected View onCreateDialogView() {
		picker = new ColorPickerView(getContext(), this);
		return picker.createContentView();
	}

}
