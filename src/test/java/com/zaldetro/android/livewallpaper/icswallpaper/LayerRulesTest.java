/*
 * Checks how option maps become LayerParams, WallpaperSettings and LayerSettings, and how
 * ColoredElement layers of the default scene react to scaling, hue shifts and resizing. Layers
 * come from WallpaperServiceTest.start and layer, so each layer test runs on a freshly started
 * wallpaper engine. The one options map is filled step by step within a test and cleared where a
 * case must not see earlier keys.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

import static com.zaldetro.android.livewallpaper.icswallpaper.WallpaperServiceTest.layer;
import static com.zaldetro.android.livewallpaper.icswallpaper.WallpaperServiceTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.badlogic.gdx.graphics.g2d.j;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.LayerParams;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.LayerSettings;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.WallpaperSettings;
import com.zaldetro.engine.graphics.render.scene.layers.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The option parsing and the settings' effects on layers that the wallpaper rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerRulesTest {
	/**
	 * A fresh map for each test instance. Keys added early in a test stay in place for its later
	 * cases.
	 */
	private final Map<String, String> options = new HashMap<String, String>();

	@Test
	public void layerParamsParseNumbersAndFlags() {
		options.put("parallax", "0.5");
		options.put("cameraRelative", "");
		options.put("lazy", "yes");
		options.put("static", "TRUE");
		options.put("subtractive", "false");
		options.put("flipped", "");
		options.put("attached", "true");
		LayerParams params = new LayerParams(options);
		assertEquals(.5f, params.parallax, 0);
		assertTrue(params.cameraRelative && params.isStatic && params.subtractive && params.flipped
				&& params.attached);
		assertFalse(params.lazy || params.manipulatable || params.continuous || params.nearest);
		// Numeric options are parsed even when they are empty, so an empty speed throws
		// NumberFormatException.
		options.put("speed", "");
		assertThrows(NumberFormatException.class, () -> new LayerParams(options));
	}

	@Test
	public void wallpaperSettingsPreferTheUnderscoredTouch() {
		// A plain touch key sets touch. The underscored _touch then overrides it and marks touch
		// as requested.
		options.put("touch", "");
		WallpaperSettings settings = new WallpaperSettings(options);
		assertTrue(settings.touch);
		assertFalse(settings.touchRequested || settings.speedTouch);
		options.put("_touch", "no");
		options.put("speedtouch", "");
		options.put("_bg_color", "#ff102030");
		settings = new WallpaperSettings(options);
		assertFalse(settings.touch);
		assertTrue(settings.touchRequested && settings.speedTouch);
		// setColor only records savedColor, while getColor still answers the _bg_color option.
		settings.setColor(0x405060);
		assertEquals(0xff102030, settings.getColor());
		assertEquals(0x405060, settings.savedColor);
	}

	@Test
	public void layerSettingsReadTheirKeysAndDefaultsFromTheLayer() {
		// Layer 1 of the default scene, Clouds, supplies the defaults.
		ColoredElement clouds = layer(start(null), 1);
		options.put("_color", "#ffff0000");
		options.put("_visible", "false");
		options.put("_count", "3");
		// An empty _size reads as 2, and an empty _colorgradient takes the layer's tint colours.
		// _global builds the WallpaperSettings, whose _bg_color ends up in savedColor.
		options.put("_size", "");
		options.put("_colorgradient", "");
		options.put("_global", "");
		options.put("_bg_color", "#010203");
		LayerSettings settings = new LayerSettings("x", options, clouds);
		assertEquals(0xffff0000, settings.color);
		assertFalse(settings.visibleEnabled);
		assertEquals(3, settings.count);
		assertEquals(2, settings.size);
		assertArrayEquals(clouds.getTint().b(), settings.gradientColors, 0);
		assertEquals(0x010203, settings.global.savedColor);
		assertEquals(clouds.isAdditive(), settings.additive);
		// An empty colour falls back to the layer's default colour, but a malformed one throws.
		options.put("_color", "");
		assertEquals(clouds.getDefaultColor(), new LayerSettings("x", options, clouds).color);
		options.put("_color", "#red");
		assertThrows(NumberFormatException.class, () -> new LayerSettings("x", options, clouds));
		options.clear();
		// With only _additive set, the settings report no effects.
		options.put("_additive", "");
		assertFalse(new LayerSettings("x", options, clouds).hasEffects());
	}

	@Test
	public void copyFromTakesOnlyTheSettingsTheLayerDeclares() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		ColoredElement stars = layer(engine, 0);
		// The source is built from Clouds with an empty options map. The Stars layer's scale range
		// height stays as it was, so scaleSecondary is not among the settings that Stars takes.
		LayerSettings source = new LayerSettings("Stars", options, layer(engine, 1));
		source.visibleEnabled = false;
		source.scaleSecondary = 3;
		float size = stars.getScaleRange().h();
		stars.getSettings().copyFrom(source);
		assertFalse(stars.getSettings().visibleEnabled);
		assertEquals(size, stars.getScaleRange().h(), 0);
		// A null source is accepted.
		stars.getSettings().copyFrom(null);
	}

	@Test
	public void scaleToCapsTheCountAndAStaticLayerRefills() {
		ColoredElement stars = layer(start(null), 0);
		// At scale 1 the stars keep 60 particles. With 2 as the second argument, the count goes up
		// to 64, and the scale returned is the one actually used, 64 / 60. The emission range
		// height grows by the same factor, to 10 * 64 / 60.
		assertEquals(1, stars.scaleTo(1, 1), 0);
		assertEquals(60, stars.getMaxCount());
		assertEquals(64f / 60, stars.scaleTo(1, 2), 1e-5);
		assertEquals(64, stars.getMaxCount());
		assertEquals(10 * 64f / 60, stars.getEmissionRange().h(), 1e-4);
		stars.shiftHue(0, 0);
		j batch = new j();
		// The static stars put all 64 particles into the batch on their first draw.
		stars.draw(batch, 0);
		assertEquals(64, batch.b.c());
		// With 0 as the second argument the max count drops to 0. A later call with 2 counts from
		// the layer's own count and again gives 64 and 64 / 60, not a scale near .01.
		stars.scaleTo(64f / 60, 0);
		assertEquals(0, stars.getMaxCount());
		assertEquals(64f / 60, stars.scaleTo(.01f, 2), 1e-5);
		assertEquals("from the layer's own count", 64, stars.getMaxCount());
	}

	@Test
	public void shiftHueWrapsAndResizeFloorsItsDivision() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		ColoredElement comets = layer(engine, 2), clouds = layer(engine, 1);
		float[] hsv = new float[3];
		Color.colorToHSV(comets.getDefaultColor(), hsv);
		float hue = hsv[0];
		// The turn from the first colour's hue of 300 to red's 0 is +60 modulo 360, and the
		// comets' default hue moves by that amount.
		comets.shiftHue(Color.HSVToColor(new float[] { 300, 1, 1 }), Color.RED);
		Color.colorToHSV(comets.getDefaultColor(), hsv);
		assertEquals(hue + 60, hsv[0], 2);

		clouds.resize(0, 1);
		assertEquals(1200, clouds.getScaleRange().h(), 1e-2);
		clouds.resize(2, 1);
		assertEquals(600, clouds.getScaleRange().h(), 1e-2);
	}

	@Test
	public void aSceneFileThatCannotBeReadFailsToLoad() {
		// An unreadable scene asset comes out of load as IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new Scene().load(
				new com.badlogic.gdx.c.a(RuntimeEnvironment.getApplication().getAssets(),
						"scenes/missing.scene"), new com.badlogic.gdx.graphics.g2d.k()));
	}
}
