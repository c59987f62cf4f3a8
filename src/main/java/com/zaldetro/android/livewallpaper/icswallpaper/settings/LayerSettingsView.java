/*
 * Builds the settings panel for one layer and writes user changes back into its LayerSettings. The
 * constructor fills each control from the settings and hides the rows for options the layer does
 * not declare. Toggles write their change at once. Sliders only refresh their percent labels while
 * dragging and commit the new scale when released. The color and gradient buttons open dialogs
 * that get the settings object as their value source.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zaldetro.android.livewallpaper.commons.preference.ColorPickerView;
import com.zaldetro.android.livewallpaper.commons.preference.GradientColorView;
import com.zaldetro.android.livewallpaper.icswallpaper.Ids;
import com.zaldetro.android.livewallpaper.icswallpaper.LayoutRes;

/**
 * 
 * Wallpaper layer (aka scene) settings
 * 
 */
public final class LayerSettingsView extends LinearLayout implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	// UI elements
	ToggleButton visibleToggle,additiveToggle;
	LinearLayout optionsPanel;
	Button colorButton, gradientButton;
	StepSeekBar countSlider, sizeSlider;
	TextView countLabel,sizeLabel;

	
	// layer settings
	LayerSettings settings;

	public LayerSettingsView(Context context, LayerSettings settings) {
		super(context);

		this.settings = settings;
		setOrientation(VERTICAL);
		// With no effects the layout stays empty, the UI fields stay null and no listeners are
		// registered, so none of the callbacks below can fire.
		if(!settings.hasEffects())
			return;
		LayoutInflater.from(context).inflate(LayoutRes.sceneLayout, this, true);

		((TextView) findViewById(Ids.sceneName)).setText(settings.getName());

		visibleToggle = findViewById(Ids.visibleToggle);

		optionsPanel = findViewById(Ids.optionsPanel);
		colorButton = findViewById(Ids.colorButton);
		gradientButton = findViewById(Ids.gradientButton);
		// StepSeekBar maps progress to progress*10 + min, so all values below are whole percents
		// in steps of 10.
		countSlider = new StepSeekBar(findViewById(Ids.countSeekBar));
		sizeSlider = new StepSeekBar(findViewById(Ids.sizeSeekBar));
		countLabel = findViewById(Ids.countLabel);
		sizeLabel = findViewById(Ids.sizeLabel);

		colorButton.setOnClickListener(this);
		gradientButton.setOnClickListener(this);

		// The check state is set before the listener is attached, so this setup does not write
		// visibleEnabled back.
		visibleToggle.setChecked(settings.visibleEnabled);
		if (!settings.visibleEnabled) {
			optionsPanel.setVisibility(GONE);
		}
		visibleToggle.setOnCheckedChangeListener(this);

		// count is the top multiplier: count 2 gives 10–200 %, which is (200-10)/10 = 19 steps.
		countSlider.setMax(settings.count * 100);
		countSlider.setMin(10);
		// This must come after setMin, because progress is (value - min)/10. Scale 1 gives
		// (100-10)/10 = 9, which reads back as 100. Integer division truncates, so 1.05 shows 100
		// %.
		countSlider.setValue((int) (settings.scale * 100));
		// The listener is attached after setValue, so that first change is not forwarded, and the
		// label is set by hand on the next line.
		countSlider.setChangeListener(this);
		countLabel.setText(countSlider.getValue() + "%");

		// Size 2 gives 30–200 %, where scale 1 becomes progress 7.
		sizeSlider.setMax(settings.size * 100);
		sizeSlider.setMin(30);
		sizeSlider.setValue((int) (settings.scaleSecondary * 100));
		sizeSlider.setChangeListener(this);
		sizeLabel.setText(sizeSlider.getValue() + "%");
		
		additiveToggle = findViewById(Ids.additiveToggle);
		// The check state is set before the listener is attached, so setup does not call
		// setAdditive.
		additiveToggle.setChecked(settings.additive);
		additiveToggle.setOnCheckedChangeListener(this);
		
		// Rows are only hidden; their controls are still created and filled.
		if (!settings.hasColor)
			findViewById(Ids.colorRow).setVisibility(GONE);

		if (!settings.hasVisibleSet)
			findViewById(Ids.visibleRow).setVisibility(GONE);

		if (!settings.hasCount)
			findViewById(Ids.countRow).setVisibility(GONE);

		if (!settings.hasSize)
			findViewById(Ids.sizeRow).setVisibility(GONE);

		if (!settings.hasGradient)
			findViewById(Ids.gradientRow).setVisibility(GONE);
		
		if (!settings.hasAdditive)
			findViewById(Ids.additiveRow).setVisibility(GONE);
		

	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == visibleToggle) {
			settings.visibleEnabled = isChecked;
			if (isChecked) {
				optionsPanel.setVisibility(VISIBLE);
			} else
				optionsPanel.setVisibility(GONE);
		} else if(buttonView == additiveToggle){
			// setAdditive forwards the new mode to the host immediately.
			settings.setAdditive(isChecked);
		}
	}


	@Override
	public void onClick(View v) {
		if (v == colorButton) {
			new ColorPickerView(getContext(), settings).createDialog().show();
		}
		if (v == gradientButton) {
			new GradientColorView(getContext(), settings)
					.createDialog().show();
		}

	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// StepSeekBar forwards the raw SeekBar, so the wrapped bars are compared here.
		if (seekBar == countSlider.getSeekBar()) {

			countLabel.setText(countSlider.getValue() + "%");
		} else if (seekBar == sizeSlider.getSeekBar()) {

			sizeLabel.setText(sizeSlider.getValue() + "%");
		}
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == countSlider.getSeekBar()) {
			// The value is committed only on release, as a fraction: 150 becomes 1.5f.
			settings.setScale(countSlider.getValue()/100f);
		}			
		else if (seekBar == sizeSlider.getSeekBar()) {
			settings.setScaleSecondary(sizeSlider.getValue()/100f);
		}		
	}
	
}
