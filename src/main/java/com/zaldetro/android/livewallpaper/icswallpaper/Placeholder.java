package com.zaldetro.android.livewallpaper.icswallpaper;

/**
 * This class has no fields or methods, so it holds no state.
 */
public final class Placeholder {

}
