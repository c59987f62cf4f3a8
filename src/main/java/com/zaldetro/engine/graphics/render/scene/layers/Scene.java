package com.zaldetro.engine.graphics.render.scene.layers;

import com.badlogic.gdx.utils.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * An ordered set of layers, loaded from a scene file and drawn back to front.
 * <p>
 * A scene file is plain text with one "key=value" per line; blank lines and lines starting with
 * "#" are skipped. "layer=name" starts a new layer, and the lines after it set that layer's
 * properties (see {@link Layer}).
 */
public class Scene {
	private final a layers = new a();

	public Scene() {
	}

	/**
	 * Creates a copy of another scene, each of its layers copied.
	 */
	public Scene(Scene other) {
		for (Layer layer : (Iterable<Layer>) other.layers)
			layers.a(new Layer(layer));
	}

	/**
	 * Replaces the layers with those of the scene file.
	 * 
	 * @param file the scene file
	 * @param atlas the atlas holding the layers' images
	 */
	public void load(com.badlogic.gdx.c.a file, com.badlogic.gdx.graphics.g2d.k atlas) {
		layers.b();
		Layer layer = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(file.b(), "UTF-8"));
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#"))
						continue;
					int equals = line.indexOf('=');
					String key = equals < 0 ? line : line.substring(0, equals);
					String value = equals < 0 ? "" : line.substring(equals + 1);
					if (key.equals("layer")) {
						layer = new Layer();
						layer.setName(value);
						layers.a(layer);
					} else {
						layer.set(key, value, atlas);
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the scene file", e);
		}
	}

	public a getLayers() {
		return layers;
	}

	/**
	 * Updates and draws every layer in order.
	 * 
	 * @param delta the seconds since the last frame
	 */
	public void draw(com.badlogic.gdx.graphics.g2d.j batch, float delta) {
		for (Layer layer : (Iterable<Layer>) layers)
			layer.draw(batch, delta);
	}

	/**
	 * Drops every layer.
	 */
	public void dispose() {
		layers.b();
	}
}
