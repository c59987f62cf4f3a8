/*
 * Drives a WallpaperRenderer in preview mode through a RendererAdapter, forwarding the lifecycle
 * calls it receives. Creation fetches the renderer's layer settings map, marks the preview ready
 * and notifies the listener. Resuming first saves that map to the store for the current item, then
 * notifies the listener again. Frame calls do nothing while paused. Pausing and the adapter's
 * frame work synchronise on this object, so they never overlap.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import android.util.Log;

import com.badlogic.gdx.c_2;
import com.zaldetro.android.livewallpaper.graphics.RendererAdapter;
import com.zaldetro.android.livewallpaper.icswallpaper.SettingsStore;
import com.zaldetro.android.livewallpaper.icswallpaper.WallpaperRenderer;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.effects.EffectCollector;

import java.util.Map;

public final class WallpaperPreview
		implements c_2 {
	private PreviewListener listener;
	private final boolean active = true;
    private SettingsStore wallpaper;

	private WallpaperRenderer renderer;
	private RendererAdapter adapter;
	private Map settingsMap;
	/**
	 * Starts paused, so frame calls do nothing until creation has finished.
	 */
	private boolean paused = true;
	private boolean ready = false;

	public WallpaperPreview(SettingsStore wallpaper, PreviewListener listener) {
        this.wallpaper = wallpaper;

		renderer = new WallpaperRenderer(wallpaper);
		adapter = new RendererAdapter(renderer);
		renderer.setPreview(true);
		this.listener = listener;
	}

	@Override
	public final void a() {
		if (active)
			Log.i(getClass().getSimpleName(), "create");
		adapter.a();
		// The map stays null until this point, which is why callers check isReady before reading
		// it.
		settingsMap = renderer.getLayerSettings();
		ready = true;
		paused = false;
		listener.onLoaded();

	}

	@Override
	public final void a(int width, int height) {
		adapter.a(width, height);

	}

	@Override
	public final void a_() {
		if (!paused) {
			synchronized (this) {
				adapter.a(.5f, 0, 0, 0, 0, 0);
				adapter.a_();
			}
		}
	}

	@Override
	public final void c() {
		synchronized (this) {
			paused = true;
			adapter.c();
		}
	}

	@Override
	public final void d() {
        // Saves the map under the current item before the adapter resumes.
        wallpaper.saveSettingsMap(wallpaper.getSelectedItem(),
                settingsMap);

		adapter.d();
		paused = false;
		listener.onLoaded();
	}

	@Override
	public final void e() {
		// Dispose failures are logged and swallowed, so the caller's teardown goes on.
		try {
			adapter.e();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Wallpaper dispose failed");
		}
	}

	public final Map getSettingsMap() {
		return settingsMap;
	}

	public final void collectChanges() {
		EffectCollector fxCollector = new EffectCollector();

		// Every layer's applyEffects receives the same collector, in map order.
		for (Object layerSettingsObj : settingsMap.values()) {
			LayerSettings layerSettings = (LayerSettings)layerSettingsObj;
			layerSettings.applyEffects(fxCollector);
		}

	}

	public final boolean isReady() {
		return ready;
	}

}
