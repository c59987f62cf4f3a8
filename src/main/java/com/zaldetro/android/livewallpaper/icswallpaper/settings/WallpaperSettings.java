/*
 * Holds global wallpaper options parsed from a string map: a background colour, whether touch was
 * requested and whether it is on, and a speed-touch flag. A flag present with an empty value
 * counts as true, and "_touch" takes precedence over "touch". backgroundColor and touchRequested
 * are transient, so serialization keeps only the saved colour and the flags. The colour provider
 * methods read backgroundColor but write savedColor and report it as the persisted colour.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import java.io.Serializable;
import java.util.Map;

import com.zaldetro.android.livewallpaper.commons.preference.ColorValueProvider;

public final class WallpaperSettings implements ColorValueProvider, Serializable {
    public transient int backgroundColor = 0;
    public int savedColor = 0;
    public transient boolean touchRequested = false;
    public boolean touch = false;

	public boolean speedTouch = false;

	@SuppressWarnings("boxing")
	public WallpaperSettings(Map<String, String> params) {
		if (params.containsKey("_bg_color")) {
			// An empty value leaves backgroundColor at 0, and savedColor still copies it; parsing
			// as a long lets eight hex digits fit before the cast, so "#FF000000" gives
			// 0xFF000000, which is negative as an int.
			String value = params.get("_bg_color");
			// value is "#" followed by hex digits
			if (!value.equals(""))
                backgroundColor = (int) Long.parseLong(
					value.subSequence(1, value.length()).toString(), 16);
            savedColor = backgroundColor;
		}

		if (params.containsKey("_touch")) {
            touchRequested = true;
			String value = params.get("_touch");
			// Boolean.valueOf gives true only for "true" in any letter case, and any other text
			// gives false.
			if (!value.equals(""))
                touch = Boolean.valueOf(value);
			else
                touch = true;
		} else if (params.containsKey("touch")) {
			String value = params.get("touch");
			if (!value.equals(""))
                touch = Boolean.valueOf(value);
			else
                touch = true;
		}

		if (params.containsKey("speedtouch")) {
			String value = params.get("speedtouch");
			if (!value.equals(""))
				speedTouch = Boolean.valueOf(value);
			else
				speedTouch = true;
		}

	}

	@Override
	public final int getColor() {
		return backgroundColor;
	}

	@Override
	public final void setColor(int color) {
		// Only savedColor changes, so getColor keeps returning the parsed background colour.
		savedColor = color;
	}

	@Override
	public final int getPersistedColor() {
		return savedColor;
	}
}
