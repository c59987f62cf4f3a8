/*
 * Creates one graphics context when the service starts, and a WallpaperEngine for each wallpaper
 * instance. Each engine owns a SettingsStore, a WallpaperRenderer that reads it, and a
 * RendererAdapter. The adapter listens to the store from the engine's construction until
 * onDestroy. Surface callbacks first point g.a and g.b back at this service and its context.
 * Offset and touch events go to the adapter, and visibility changes go to both the superclass and
 * the renderer.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.g;
import com.zaldetro.android.livewallpaper.graphics.AndroidGraphicsContext;
import com.zaldetro.android.livewallpaper.graphics.LibgdxWallpaperService;
import com.zaldetro.android.livewallpaper.graphics.RendererAdapter;

/**
 * The live wallpaper that Android starts: each engine draws the selected mode with a
 * {@link WallpaperRenderer} and reloads it when the settings are committed.
 */
public final class IcsWallpaperService extends LibgdxWallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
		// This runs after super.onCreate, and the one context is shared by every engine of this
		// service through useGraphics.
		graphicsContext = new AndroidGraphicsContext();
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	final class WallpaperEngine extends GLEngine {
		final SettingsStore store = new SettingsStore(IcsWallpaperService.this);
		final WallpaperRenderer renderer = new WallpaperRenderer(store);
		private final RendererAdapter adapter = new RendererAdapter(renderer);

		WallpaperEngine() {
			setRenderer(renderer);
			setTouchEventsEnabled(true);
			store.addChangeListener(adapter);
		}

		/** An editor in this process may have set its own graphics. */
		private void useGraphics() {
			g.a = IcsWallpaperService.this;
			g.b = graphicsContext;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// This must come before the superclass call, so that the surface work done there uses
			// this service's graphics.
			useGraphics();
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			useGraphics();
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			adapter.a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			adapter.onTouch(null, event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			renderer.onVisibilityChanged(visible);
		}

		@Override
		public void onDestroy() {
			// Detaching first stops the store from notifying the adapter of an engine that is
			// being torn down.
			store.removeChangeListener(adapter);
			super.onDestroy();
		}
	}
}
