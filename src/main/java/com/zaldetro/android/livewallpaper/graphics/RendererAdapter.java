/*
 * Forwards the lifecycle, offset, preference and touch callbacks of the interfaces it implements
 * to one WallpaperRenderer, each as the matching renderer call. Becoming visible first creates the
 * renderer's resources if they are not initialized.
 */
package com.zaldetro.android.livewallpaper.graphics;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.c_2;

public final class RendererAdapter
implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnTouchListener, c_2, com.eightbitmage.gdxlw.a
{
	WallpaperRenderer renderer;
	
	public RendererAdapter(WallpaperRenderer renderer) {
		this.renderer = renderer;		
	}
	
	/**
	 * Surface readiness also counts as becoming visible, so resources are created when the surface
	 * first appears.
	 */
	@Override
	public void a() {
		renderer.onSurfaceReady();
		this.d();
	}

	@Override
	public void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels, int yPixels) {
		renderer.applyOffsets(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixels, yPixels);
	}

	/**
	 * Width and height are dropped; the renderer is only told to resize.
	 */
	@Override
	public void a(int width, int height) {
		renderer.resizeResources();
	}

	@Override
	public void a(boolean offsetChanging) {
		renderer.setOffsetChanging(offsetChanging);
	}

	/**
	 * Passes null for the GL object, which the base onDrawFrame ignores.
	 */
	@Override
	public void a_() {
		renderer.onDrawFrame(null);
	}

	@Override
	public void c() {
		renderer.onVisibilityChanged(false);
	}

	@Override
	public void d() {
		if (!renderer.isInitialized()) renderer.createResources();
		renderer.onVisibilityChanged(true);
	}

	@Override
	public void e() {
		renderer.onResume();
	}
	
	public void f() {
		renderer.reloadSettings();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		renderer.onSharedPreferenceChanged(preferences, key);
	}

	/**
	 * Returning false leaves the event unconsumed for the view's other handlers.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		renderer.handleTouch(event);
		return false;
	}	
}
