/*
 * A scroll view that holds the settings layout followed by one LayerSettingsView for each entry in
 * the given settings map. The reset button's clicks go to the passed handler, and the button's id
 * is changed so that handler can recognise it. The global WallpaperSettings comes from the layer
 * entries that carry one, and the touch toggle and colour button then act on that object directly.
 * As a result, touch changes reach the preview's settings without any copying.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.zaldetro.android.livewallpaper.commons.preference.ColorPickerView;
import com.zaldetro.android.livewallpaper.icswallpaper.Ids;
import com.zaldetro.android.livewallpaper.icswallpaper.LayoutRes;

import java.util.Map;

public final class SettingsView extends ScrollView implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private Button colorButton;
	private Button resetButton;
	private LinearLayout container;
	private ToggleButton touchToggle;

	private WallpaperSettings settings;

	public SettingsView(Context context, Map settingsMap,
			View.OnClickListener eventsHandler) {
		super(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(LayoutRes.settingsLayout,
				container, true);
		addView(container);

		resetButton = findViewById(Ids.resetButton);
		resetButton.setOnClickListener(eventsHandler);
		// the editor recognises the reset click by this id
        resetButton.setId(208594177);

		for (Object layerSettingsObj : settingsMap.values()) {
			LayerSettings layerSettings = (LayerSettings) layerSettingsObj;

			// When several entries carry a global object, the last one in iteration order wins.
			if (layerSettings.global != null) {
                Log.i(getClass().getSimpleName(), layerSettings.getName());
				settings = layerSettings.global;
			}

			container.addView(new LayerSettingsView(context, layerSettings));
		}

		touchToggle = findViewById(Ids.touchToggle);
		touchToggle.setOnCheckedChangeListener(this);
		touchToggle.setChecked(settings.touch);
        // The touch row stays visible only when the parsed parameters contained "_touch".
        if (!settings.touchRequested)
			findViewById(Ids.touchRow).setVisibility(View.GONE);

		colorButton = findViewById(Ids.colorButton);
		colorButton.setOnClickListener(this);
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (buttonView == touchToggle)
			settings.touch = isChecked;
	}

	@Override
	public final void onClick(View v) {
		// Opens a colour picker dialog built over the global settings object.
		if (v == colorButton)
			new ColorPickerView(getContext(), settings).createDialog()
					.show();

	}
}
