/*
 * Loads a scene and replaces each of its layers with a ColoredElement built from that layer, then
 * draws the elements in order, building a new view transform whenever the depth changes. The first
 * element's settings carry the global WallpaperSettings; when they have none, an empty one is
 * created and stored there. The ready flag is false while loading, so draw skips frames until
 * every layer has been wrapped, and dispose releases element resources only after a complete load.
 * The first element's texture filter is taken off it and reapplied to the first layer's sprite on
 * every draw.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

import android.util.Log;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Matrix4;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.WallpaperSettings;
import com.zaldetro.engine.graphics.render.scene.layers.Layer;
import com.zaldetro.engine.graphics.render.scene.layers.Scene;

import java.util.HashMap;

public final class WallpaperScene extends Scene {
	private Matrix4 transform = new Matrix4();
	private Matrix4 modelMatrix = new Matrix4();

	private WallpaperSettings settings;

	private com.badlogic.gdx.math.g origin = new com.badlogic.gdx.math.g();
	private com.badlogic.gdx.math.g offset = new com.badlogic.gdx.math.g();
	private com.badlogic.gdx.graphics.j camera;
	private boolean animate = true;
	private boolean ready = false;
	private TextureFilter filter = null;

	public WallpaperScene(com.badlogic.gdx.graphics.j camera) {
		super();
		this.camera = camera;
	}

	public final WallpaperSettings getSettings() {
		return settings;
	}

	@Override
	public final void load(com.badlogic.gdx.c.a files,
			com.badlogic.gdx.graphics.g2d.k textures) {
		// Cleared first so that draw skips the scene while the layers are being replaced.
		ready = false;

		super.load(files, textures);

		com.badlogic.gdx.utils.a found = new com.badlogic.gdx.utils.a();

		for (Layer layer : (Iterable<Layer>) getLayers())
			found.a(new ColoredElement(layer, camera, files, textures));

		// The filter moves from the first element to the scene, and draw reapplies it each frame.
		filter = ((ColoredElement) found.a(0)).getFilter();
		((ColoredElement) found.a(0)).setFilter(null);
		// The original layers are replaced by their wrappers, which is why every later loop can
		// cast each layer to ColoredElement.
		getLayers().b();
		getLayers().a(found);

		settings = ((ColoredElement) found.a(0)).getSettings().global;
		if (settings == null) {
			settings = new WallpaperSettings(new HashMap<String, String>());
			((ColoredElement) found.a(0)).getSettings().global = settings;
			Log.i(getClass().getSimpleName(),
					((ColoredElement) found.a(0)).getSettings().getName());
		}

		ready = true;
	}

	@Override
	public final void draw(
			com.badlogic.gdx.graphics.g2d.j batch,
			float gameTime) {
		if (!ready)
			return;

		if (filter != null)
			((Layer) getLayers().a(0)).getSprite().i()
					.a(filter, filter);

		// Starting at -1 makes the first layer build a transform, unless its depth is exactly -1.
		float lastDepth = -1;

		for (Layer layer : (Iterable<Layer>) getLayers()) {
			ColoredElement image = (ColoredElement) layer;

			// the view is only re-aimed when the depth changes between layers
			if (animate && lastDepth != image.getDepth()) {
				origin.a(camera.a);
				origin.a = image.getDepth() * origin.a;
				offset.a(origin).b(camera.b);
				modelMatrix.a(origin, offset, camera.c);

				transform.a(camera.d);
				transform.b(modelMatrix);

				batch.a(transform);

				lastDepth = image.getDepth();
			}

			image.draw(batch, gameTime);

		}
	}

	/**
	 * When set to false, draw builds no transform, and layers draw with whatever transform the
	 * batch already has.
	 */
	public final void setAnimate(boolean animate) {
		this.animate = animate;

	}

	@Override
	public final void dispose() {
		if (ready) {
			for (Layer layer : (Iterable<Layer>) getLayers())
				((ColoredElement) layer).releaseResources();
		}
		super.dispose();
	}

	public final boolean isAnimate() {
		return animate;
	}

	/**
	 * Sums getTotalCount over all elements, so the layers inside copies are counted too.
	 */
	public final int getCount() {
		int sum = 0;
		for (Layer layer : (Iterable<Layer>) getLayers())
			sum = sum + ((ColoredElement) layer).getTotalCount();
		return sum;
	}

}
