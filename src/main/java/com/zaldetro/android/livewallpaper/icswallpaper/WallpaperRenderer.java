package com.zaldetro.android.livewallpaper.icswallpaper;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.g;
import com.zaldetro.android.livewallpaper.commons.PreferenceStore;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.LayerSettings;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.WallpaperSettings;
import com.zaldetro.engine.graphics.render.scene.layers.Layer;
import com.zaldetro.engine.graphics.render.scene.layers.TouchEvent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the selected mode's scene, with the mode's saved settings, in a camera that scrolls with
 * the wallpaper offsets.
 */
public final class WallpaperRenderer extends
		com.zaldetro.android.livewallpaper.graphics.WallpaperRenderer {
	/** How long a touch asks for fast frames, in milliseconds, when speedTouch is on. */
	private static final int TOUCH_FAST_FRAMES = 1000;

	private final SettingsStore store;
	com.badlogic.gdx.graphics.j camera;
	com.badlogic.gdx.graphics.g2d.j batch;
	private com.badlogic.gdx.graphics.g2d.k atlas;
	WallpaperScene scene;
	private float width, height;
	private long lastFrame;
	private boolean reload = false;

	public WallpaperRenderer(SettingsStore store) {
		super(store.getPreferences());
		this.store = store;
	}

	@Override
	protected boolean isInitialized() {
		return scene != null;
	}

	@Override
	protected void onSurfaceReady() {
		onResume();
	}

	@Override
	public void onResume() {
		lastFrame = System.currentTimeMillis();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible)
			onResume();
	}

	@Override
	protected void createResources() {
		camera = new com.badlogic.gdx.graphics.j();
		batch = new com.badlogic.gdx.graphics.g2d.j();
		atlas = new com.badlogic.gdx.graphics.g2d.k();
		scene = new WallpaperScene(camera);
		loadScene();
	}

	/**
	 * Loads the selected mode's scene file and copies the mode's saved settings into its layers.
	 */
	private void loadScene() {
		String mode = store.getSelectedItem();
		scene.load(new com.badlogic.gdx.c.a(store.getContext().getAssets(), "scenes/" + mode
				+ ".scene"), atlas);
		// a mode never saved has no file, and reading one would print the failure
		Map saved = Arrays.asList(store.getContext().fileList()).contains(mode) ? (Map) PreferenceStore
				.readObjectFile(store.getContext(), mode) : null;
		if (saved != null)
			for (Object settings : getLayerSettings().values())
				((LayerSettings) settings).copyFrom((LayerSettings) saved
						.get(((LayerSettings) settings).getName()));
		Log.i(getClass().getSimpleName(), "Loaded " + scene.getLayers().c() + " layers of " + mode);
	}

	@Override
	protected void resizeResources() {
		width = g.b.e();
		height = g.b.f();
		camera.d.a(-width / 2, width / 2, -height / 2, height / 2, 0, 2);
	}

	@Override
	protected void drawFrame() {
		if (reload)
			reloadSettings();
		final long now = System.currentTimeMillis();
		final float delta = (now - lastFrame) / 1000f;
		lastFrame = now;

		final int color = scene.getSettings().savedColor;
		g.f.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f,
				Color.blue(color) / 255f, 1);
		g.f.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// one screen width of scrolling across the home screens
		camera.a.a = (currentOffset() - .5f) * width;
		batch.a();
		scene.draw(batch, delta);
	}

	@Override
	public void handleTouch(MotionEvent event) {
		WallpaperSettings settings = scene.getSettings();
		if (settings.touch) {
			TouchEvent touch = new TouchEvent(event.getX() - width / 2 + camera.a.a, height / 2
					- event.getY() + camera.a.b);
			for (Layer layer : (Iterable<Layer>) scene.getLayers())
				layer.onTouch(touch);
		}
		if (settings.speedTouch)
			pauseFor(TOUCH_FAST_FRAMES);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		reload = true;
	}

	/**
	 * Loads the scene again, with the saved settings of the mode selected now.
	 */
	@Override
	public void reloadSettings() {
		reload = false;
		scene.dispose();
		loadScene();
	}

	/**
	 * @return each layer's name mapped to its settings, in layer order
	 */
	public Map getLayerSettings() {
		Map map = new LinkedHashMap();
		for (Layer layer : (Iterable<Layer>) scene.getLayers()) {
			LayerSettings settings = ((ColoredElement) layer).getSettings();
			map.put(settings.getName(), settings);
		}
		return map;
	}
}
