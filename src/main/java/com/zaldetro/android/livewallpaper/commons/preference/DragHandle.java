package com.zaldetro.android.livewallpaper.commons.preference;

/**
 * The part of a {@link ColorPickerView} being dragged.
 */
enum DragHandle {
	HUE_HANDLE, SATURATION_HANDLE, VALUE_HANDLE
}
