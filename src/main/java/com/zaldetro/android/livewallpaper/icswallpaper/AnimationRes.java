/*
 * Holds one integer resource identifier for an animation as a compile-time constant.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

public final class AnimationRes {
	public static final int animationRes = 2130968576;
}
