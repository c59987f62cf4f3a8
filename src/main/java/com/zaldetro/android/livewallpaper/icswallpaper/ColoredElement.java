/*
 * Wraps a layer loaded from a scene file in a configurable element: options written after a '?' in
 * the layer name are parsed into LayerSettings. Those settings then decide flipping, texture
 * filtering, continuous and attached modes, touch handling, depth and drawing speed. When the
 * settings name an effect file, a child Scene is loaded once, and the copies array holds one Scene
 * built from it for each of getMaxCount slots. ensureCopies grows that array whenever setMaxCount
 * raises the limit. The SettingsContext methods let the settings scale counts, shift tint hues,
 * set gradients and resize; after such changes a static element is advanced with updates of 10.
 * WallpaperScene.dispose calls releaseResources to dispose the copies and the child.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

import android.graphics.Color;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.LayerSettings;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.SettingsContext;
import com.zaldetro.engine.graphics.render.scene.layers.Layer;
import com.zaldetro.engine.graphics.render.scene.layers.Scene;
import com.zaldetro.engine.graphics.render.scene.layers.TouchEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ColoredElement extends Layer
		implements 	SettingsContext {

	/**
	 * Built once in the constructor from the layer name; every drawing, touch and depth decision
	 * below reads its params.
	 */
	private LayerSettings settings;
	
	private com.badlogic.gdx.graphics.j camera = null;

	/**
	 * Captured before any scaling, so scaleTo always multiplies from these original counts and
	 * repeated calls do not compound.
	 */
	private int baseMaxCount = getMaxCount();
	private int baseMinCount = getMinCount();

	/**
	 * Stays null when no effect is configured, which makes draw and getTotalCount skip copies
	 * entirely.
	 */
	private Scene[] copies = null;
	private Scene child = null;

	public ColoredElement(Layer parent,
			com.badlogic.gdx.graphics.j camera,
			com.badlogic.gdx.c.a files,
			com.badlogic.gdx.graphics.g2d.k textures) {
		super(parent);

		this.camera = camera;

		String name = parent.getName();

		// options follow the layer name as "name?key=value&key"
		String parts[] = name.split("\\?");
		// The part before '?' becomes the element name; a name without '?' is kept whole, since
		// split then returns one part.
		name = parts[0];

		setName(name);

		// A LinkedHashMap keeps options in the order written; for example "a?x=1&y" gives {x="1",
		// y=""}.
		Map<String, String> settingsMap = new LinkedHashMap<String, String>();
		if (parts.length > 1) {
			parts = parts[1].split("&");
			for (String option : parts) {
				String optionParts[] = option.split("=");
				// An option without '=' has no second part, so the index exception stores it with
				// an empty value; a repeated key keeps its last value.
				try {
					settingsMap.put(optionParts[0], optionParts[1]);
				} catch (IndexOutOfBoundsException e) {
					settingsMap.put(optionParts[0], "");
				}
			}
		}

		// getName() now returns the stripped name, so the settings never see the option text.
		settings = new LayerSettings(getName(), settingsMap, this);

		if (settings.params.flipped)
			flip();

		// An empty effect name leaves child and copies null.
		if (settings.params.effect.length() > 0) {
			child = new Scene();
			child.load(files.a().a(settings.params.effect), textures);

			ensureCopies();
		}

		// nearest wins when both are set; with neither, the filter is left unchanged.
		if (settings.params.nearest)
			setFilter(TextureFilter.Nearest);
		else if (settings.params.linear)
			setFilter(TextureFilter.Linear);

		setContinuous(settings.params.continuous);
		setAttached(settings.params.attached);
	}

	/**
	 * Reads four values from the region, multiplies each by multiplier/division and writes them
	 * back in two pairs; with division 2 and multiplier 1, a value of 4 becomes 2.
	 */
	private static void scaleUvRegion(com.badlogic.gdx.graphics.g2d.e region, float division,
			float multiplier) {

		float u = region.h() / division * multiplier;
		float v = region.i() / division * multiplier;

		float u2 = region.b() / division * multiplier;
		float v2 = region.f() / division * multiplier;
		region.b(u, v);
		region.a(u2, v2);
	}

	/**
	 * Grows copies to getMaxCount, keeping the existing Scene copies and building new ones from
	 * child only for the added slots; it never shrinks, so a lower max count keeps the longer
	 * array.
	 */
	private void ensureCopies() {
		if (child == null)
			return;
		
		if (copies == null || copies.length < getMaxCount()) {
			Scene[] savedCopies = copies;
			copies = new Scene[getMaxCount()];
			for (int i = 0; i < copies.length; i++) {
				if (savedCopies != null && i < savedCopies.length)
					copies[i] = savedCopies[i];
				else
					copies[i] = new Scene(child);
			}
		}
	}

	@Override
	public final float scaleTo(float division, float multiplier) {
		// Equal arguments mean no change: counts and the emission range stay as they are, and the
		// multiplier is returned unchanged.
		if (division != multiplier) {
			// The 0.01 floor keeps the division away from zero.
			division = Math.max(division, 0.01f);
			multiplier = Math.max(multiplier, 0.01f);
			int maxCount = (int) (baseMaxCount * multiplier);
			int minCount = (int) (baseMinCount * multiplier);

			// Caps the max count near 64. With baseMaxCount 100 and multiplier 1, maxCount is 100,
			// so multiplier becomes 0.64 and maxCount becomes baseMaxCount * 0.64.
			if (maxCount > 64) {
				multiplier = multiplier * (64f / maxCount);
				maxCount = (int) (baseMaxCount * multiplier);
				minCount = (int) (baseMinCount * multiplier);
			}

			// The returned multiplier is the capped one, so the caller learns the scale actually
			// applied.
			scaleUvRegion(getEmissionRange(), division, multiplier);
			// Goes through the override below, which also grows copies for the new count.
			setMaxCount(maxCount);
			setMinCount(minCount);
		}
		return multiplier;
	}

	public final LayerSettings getSettings() {
		return settings;
	}

	@Override
	public final void setMaxCount(int maxCount) {
		super.setMaxCount(maxCount);
		ensureCopies();
	}

	/**
	 * Moves every tint colour by the HSV difference between dstColor and srcColor; for example,
	 * with a source hue of 30 and a target hue of 90, a tint hue of 320 becomes 380 and wraps to
	 * 20.
	 */
	@Override
	public final void shiftHue(int srcColor, int dstColor) {
		if (srcColor != dstColor) {
			float[] dstHsvCalc = new float[3];
			float[] dstHsvAprox = new float[3];
			float[] srcHsvAprox = new float[3];

			Color.colorToHSV(dstColor, dstHsvAprox);
			Color.colorToHSV(srcColor, srcHsvAprox);

			// The tint's float array is edited in place and read as consecutive RGB triples in
			// 0..1.
			float rgb[] = getTint().b();

			// The index advances by three inside the body, so i-3 to i-1 below address the triple
			// just read.
			for (int i = 0; i < rgb.length;) {
				int currentColor = Color.rgb((int) (rgb[i++] * 255),
						(int) (rgb[i++] * 255), (int) (rgb[i++] * 255));

				Color.colorToHSV(currentColor, dstHsvCalc);

				dstHsvCalc[0] = dstHsvCalc[0] - srcHsvAprox[0]
						+ dstHsvAprox[0];
				dstHsvCalc[1] = dstHsvCalc[1] - srcHsvAprox[1]
						+ dstHsvAprox[1];
				dstHsvCalc[2] = dstHsvCalc[2] - srcHsvAprox[2]
						+ dstHsvAprox[2];

				if (dstHsvCalc[0] >= 360)
					dstHsvCalc[0] = dstHsvCalc[0] - 360;
				if (dstHsvCalc[0] < 0)
					dstHsvCalc[0] = dstHsvCalc[0] + 360;

				// Saturation and value are clamped to 0..1, while hue wraps.
				dstHsvCalc[1] = Math.min(1, dstHsvCalc[1]);
				dstHsvCalc[1] = Math.max(0, dstHsvCalc[1]);
				dstHsvCalc[2] = Math.min(1, dstHsvCalc[2]);
				dstHsvCalc[2] = Math.max(0, dstHsvCalc[2]);

				currentColor = Color.HSVToColor(dstHsvCalc);

				rgb[i - 3] = (float) Color.red(currentColor) / 255;
				rgb[i - 2] = (float) Color.green(currentColor) / 255;
				rgb[i - 1] = (float) Color.blue(currentColor) / 255;

			}

			// Together with the block below, a static element that changed colour gets six
			// updates, while an unchanged one gets three.
			if (settings.params.isStatic) {
				update(10.0F);
				update(10.0F);
				update(10.0F);
			}

		}
		// Runs even when the colours are equal; setMaxCount with the current value reruns
		// ensureCopies before the updates.
		if (settings.params.isStatic) {
			setMaxCount(getMaxCount());
			update(10.0F);
			update(10.0F);
			update(10.0F);
		}
	}

	@Override
	public final void setGradient(
			com.badlogic.gdx.graphics.g2d.b gradient) {
		getTint().a(gradient);
	}

	@Override
	public final void draw(
			com.badlogic.gdx.graphics.g2d.j batch,
			float parentAlpha) {
		// A hidden element draws neither its copies nor itself.
		if (!settings.visibleEnabled)
			return;

		float alpha = parentAlpha;

		// With alpha 0, the speed passed to both draw calls is zero, and so is the lazy follow
		// step.
		if (settings.params.isStatic)
			alpha = 0;

		if (settings.params.cameraRelative) {

			// Lazy mode builds a vector from the current position and the camera, scales it by
			// alpha * 0.25 and subtracts it from the position; otherwise the position is taken
			// straight from the camera.
			if (settings.params.lazy) {
				com.badlogic.gdx.math.f dir = new com.badlogic.gdx.math.f(
						getX(), getY());

				dir.b(camera.a.a, camera.a.b);
				dir.a(alpha * 0.25f);

				setPosition(getX() - dir.e, getY()
						- dir.f);
			} else {
				setPosition(camera.a.a, camera.a.b);
			}

		}

		// Copies are drawn before the layer itself and get the same speed-scaled value.
		if (copies != null)
			draw(batch, settings.params.speed * alpha, copies);

		super.draw(batch, settings.params.speed * alpha);
	}

	@Override
	public final void onTouch(
			TouchEvent ev) {
		// Touch events reach the layer only when manipulation is enabled.
		if (settings.params.manipulatable)
			super.onTouch(ev);
	}

	@Override
	public final void resize(float division, float multiplier) {
		// The floor here is 0.1 rather than scaleTo's 0.01, and there is no equal-argument check.
		division = Math.max(division, 0.1f);
		multiplier = Math.max(multiplier, 0.1f);
		scaleUvRegion(getScaleRange(), division, multiplier);

		if (settings.params.isStatic) {
			setMaxCount(getMaxCount());
			update(10.0F);
			update(10.0F);
			update(10.0F);
		}

	}

	public final boolean isTouchEnabled() {
		return settings.params.manipulatable;
	}

	public final float getDepth() {
		return settings.params.parallax;
	}

	/**
	 * The copies are disposed before the child; copies is set to null so that draw skips them
	 * afterwards, but child keeps its reference.
	 */
	public final void releaseResources() {
		if (copies != null) {
			for (int i = 0; i < copies.length; i++) {
				copies[i].dispose();
			}
			copies = null;
		}
		if (child != null)
			child.dispose();
	}

	/**
	 * Adds the getMaxCount of every layer inside every copy to this element's own getMaxCount.
	 */
	public final int getTotalCount() {
		int count = 0;
		if (copies != null)
			for (int i = 0; i < copies.length; i++) {
				for (Layer l : (Iterable<Layer>) copies[i].getLayers())
					count += l.getMaxCount();
			}
		count += getMaxCount();
		return count;
	}

	@Override
	public final int getDefaultColor() {
		// Only the first RGB triple of the tint is used as the default colour.
		float rgb[] = getTint().b();
		return Color.rgb((int) (rgb[0] * 255),
				(int) (rgb[1] * 255), (int) (rgb[2] * 255));
	}

	@Override
	public final com.badlogic.gdx.graphics.g2d.b getDefaultGradient() {
		return getTint();
	}

	@Override
	public final boolean isDefaultAdditive() {
		return isAdditive();
	}
}
