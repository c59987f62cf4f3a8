/*
 * Copies the R.id values into constants, so the editor and its settings views look up ids through
 * one class. Each value is read from R, so every name here must exist as an id in the layout
 * resources. A layout id can be renamed safely only if the matching name here changes with it.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

/**
 * The view ids the editor and its settings views look up.
 */
public final class Ids {
	public static final int previewContainer = R.id.previewContainer, settingsList = R.id.settingsList,
			drawer = R.id.drawer, modeSpinner = R.id.modeSpinner, closeButton = R.id.closeButton,
			drawerButton = R.id.drawerButton, resetButton = R.id.resetButton,
			touchToggle = R.id.touchToggle, touchRow = R.id.touchRow, colorButton = R.id.colorButton,
			sceneName = R.id.sceneName, visibleToggle = R.id.visibleToggle,
			optionsPanel = R.id.optionsPanel, gradientButton = R.id.gradientButton,
			countSeekBar = R.id.countSeekBar, sizeSeekBar = R.id.sizeSeekBar,
			countLabel = R.id.countLabel, sizeLabel = R.id.sizeLabel,
			additiveToggle = R.id.additiveToggle, colorRow = R.id.colorRow,
			visibleRow = R.id.visibleRow, countRow = R.id.countRow, sizeRow = R.id.sizeRow,
			gradientRow = R.id.gradientRow, additiveRow = R.id.additiveRow;
}
