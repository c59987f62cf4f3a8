package com.zaldetro.android.livewallpaper.commons.preference;

import android.app.Activity;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.os.Bundle;

import java.util.List;

/**
 * Asks EGL for a config with the red, green, blue, alpha, depth and stencil sizes of the "rgba"
 * extra, answers RESULT_OK if there is one and RESULT_CANCELED otherwise, and finishes.
 */
public final class ConfigChecker extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Integer> rgba = getIntent().getIntegerArrayListExtra("rgba");
		int[] attributes = { EGL14.EGL_RED_SIZE, rgba.get(0), EGL14.EGL_GREEN_SIZE, rgba.get(1),
				EGL14.EGL_BLUE_SIZE, rgba.get(2), EGL14.EGL_ALPHA_SIZE, rgba.get(3),
				EGL14.EGL_DEPTH_SIZE, rgba.get(4), EGL14.EGL_STENCIL_SIZE, rgba.get(5),
				EGL14.EGL_NONE };
		EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		int[] found = new int[1];
		boolean supported = EGL14.eglInitialize(display, version, 0, version, 1)
				&& EGL14.eglChooseConfig(display, attributes, 0, new EGLConfig[1], 0, 1, found, 0)
				&& found[0] > 0;
		EGL14.eglTerminate(display);
		setResult(supported ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
