package com.zaldetro.android.livewallpaper.commons.preference;

/**
 * Supplies the colors shown by a {@link ColorPickerView} and receives the
 * selected one.
 */
public interface ColorValueProvider {
	/**
	 * Gets the default color.
	 */
	public int getColor();

	/**
	 * Called with the selected color.
	 */
	public void setColor(final int value);

	/**
	 * Gets the current persisted color.
	 * 
	 * @return The color.
	 */
	public int getPersistedColor();
}
