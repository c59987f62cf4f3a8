/*
 * Starts the live wallpaper engine through the same lifecycle calls Android makes. It checks scene
 * loading, the per-layer drawing rules, scrolling, touch, the background clear colour, reloads of
 * saved settings and visibility. start and layer are public static so that the other wallpaper
 * tests build engines the same way. Frames are pumped with Screens.frames. recordClears swaps the
 * GL for a proxy that logs glClearColor, so tests that read clears call it after start.
 */
package com.zaldetro.android.livewallpaper.icswallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.zaldetro.android.livewallpaper.Screens.frames;

import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.j;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.LayerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live wallpaper, started as Android starts it. The nebula mode has Stars (static, parallax
 * 0.3), Clouds (manipulatable, 5 to 20 particles) and Comets (camera relative, speed 1.5, a
 * sparks effect on each of its 3 particles).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	/**
	 * The GL proxy adds one red, green and blue triple per glClearColor call, in call order.
	 */
	private final List<float[]> clears = new ArrayList<float[]>();

	/** Starts the wallpaper in the mode (null: the default) on a visible 480 x 800 surface. */
	public static IcsWallpaperService.WallpaperEngine start(String mode) {
		IcsWallpaperService service = Robolectric.setupService(IcsWallpaperService.class);
		// The mode is stored before the engine is created, so the new engine starts on that mode.
		if (mode != null)
			new SettingsStore(service).setSelectedItem(mode);
		IcsWallpaperService.WallpaperEngine engine = (IcsWallpaperService.WallpaperEngine) service
				.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The engine gets the lifecycle calls in Android's order: created, surface created,
		// surface sized to 480 x 800, and only then visible.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		// With a zero max frame delay, frames(n) does not wait between frames.
		engine.renderer.setMaxFrameDelay(0);
		engine.onVisibilityChanged(true);
		return engine;
	}

	public static ColoredElement layer(IcsWallpaperService.WallpaperEngine engine, int index) {
		return (ColoredElement) engine.renderer.scene.getLayers().a(index);
	}

	/** Replaces the GL with one that records the clear colours. */
	private void recordClears() {
		// Every GL method returns null through the proxy, and only the arguments of glClearColor
		// are kept.
		g.f = (com.badlogic.gdx.graphics.f) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.badlogic.gdx.graphics.f.class }, (proxy, method, args) -> {
					if (method.getName().equals("glClearColor"))
						clears.add(new float[] { (Float) args[0], (Float) args[1], (Float) args[2] });
					return null;
				});
	}

	private static float spriteX(j batch, int index) {
		// Element 0 of the float array at that index.
		return ((float[]) batch.b.a(index))[0];
	}

	@Test
	public void startPicksTheGlWrapperLoadsTheSceneAndDrawsFrames() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		assertEquals("GL11Graphics", g.g.getClass().getSimpleName());
		assertTrue(ShadowLog.getLogsForTag("AndroidGraphics").get(0).msg.startsWith("OGL renderer"));
		assertEquals("Stars", layer(engine, 0).getName());
		assertEquals("Comets", layer(engine, 2).getName());
		assertEquals(.3f, layer(engine, 0).getDepth(), 0);
		assertTrue(layer(engine, 1).isTouchEnabled());
		assertTrue(engine.renderer.scene.getSettings().touchRequested);
		frames(2);
		// At least the 60 stars, the 5 clouds of their minimum count and one comet.
		assertTrue(engine.renderer.batch.b.c() >= 60 + 5 + 1);
	}

	@Test
	public void framesFollowTheLayersRules() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		ColoredElement stars = layer(engine, 0), clouds = layer(engine, 1), comets = layer(engine, 2);
		j batch = new j();
		clouds.draw(batch, 0);
		assertEquals("min count at once", 5, batch.b.c());
		// batch.a() runs between draws, so each count covers a single draw.
		batch.a();
		clouds.draw(batch, 100);
		assertEquals("max count", 20, batch.b.c());
		// Clouds that are not continuous emit nothing new, so after 10 seconds none are drawn.
		clouds.setContinuous(false);
		batch.a();
		clouds.draw(batch, 10);
		assertEquals("dead after one cycle", 0, batch.b.c());

		stars.draw(batch, 0);
		float[] star = (float[]) batch.b.a(0);
		batch.a();
		// A static layer's sprites stay where they are: five seconds later the first sprite holds
		// the same floats.
		stars.draw(batch, 5);
		assertArrayEquals(star, (float[]) batch.b.a(0), 0);

		// 3 comet particles plus 6 spark particles for each comet gives 3 + 3 * 6 = 21.
		assertEquals("a copy per max count", 3 + 3 * 6, comets.getTotalCount());
		comets.draw(batch, 0);
		batch.a();
		comets.draw(batch, 0);
		assertEquals("two sparks and their comet", 3, batch.b.c());
		// Each spark starts at its comet's x and y.
		for (int i = 1; i < 3; i++)
			assertArrayEquals(new float[] { spriteX(batch, 0), ((float[]) batch.b.a(0))[1] },
					new float[] { spriteX(batch, i), ((float[]) batch.b.a(i))[1] }, 0);
		batch.a();
		comets.draw(batch, 1);
		boolean aged = false;
		for (Object sprite : batch.b)
			aged |= Math.abs(((float[]) sprite)[2] - (8 + 4 * 1.5f / 3)) < 1e-4;
		assertTrue("a second at speed 1.5 ages half of a 3 second life", aged);
	}

	@Test
	public void offsetsScrollTheCameraAndEachLayerByItsParallax() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		frames(1);
		float star = spriteX(engine.renderer.batch, 0);
		// Offset 0 moves the camera to -240, half the 480 width. The stars, at parallax 0.3, move
		// only .3, while the camera-relative comets follow to -240.
		engine.onOffsetsChanged(0, 0, .25f, 0, 0, 0);
		frames(1);
		assertEquals(-240, engine.renderer.camera.a.a, 0);
		assertEquals(star + .3f, spriteX(engine.renderer.batch, 0), 1e-4);
		assertEquals("camera relative", -240, layer(engine, 2).getX(), 0);
		// In preview the offset is ignored and the view stays centred.
		engine.renderer.setPreview(true);
		engine.onOffsetsChanged(1, 0, .25f, 0, 0, 0);
		frames(1);
		assertEquals("centred in preview", 0, engine.renderer.camera.a.a, 0);
		engine.renderer.setPreview(false);
		// While the offset is marked as changing, the offset 1 that was given is applied, which
		// puts the camera at +240.
		engine.renderer.setOffsetChanging(true);
		engine.onOffsetsChanged(1, 0, .25f, 0, 0, 0);
		frames(1);
		assertEquals("the offset given while it changed", 240, engine.renderer.camera.a.a, 0);

		IcsWallpaperService.WallpaperEngine embers = start("embers");
		embers.onOffsetsChanged(0, 0, .25f, 0, 0, 0);
		frames(1);
		ColoredElement glow = layer(embers, 0);
		float x = glow.getX();
		glow.draw(new j(), 1);
		// The lazy glow closes a quarter of its gap to -240 per second. Starting from x = 0, one
		// second brings it to -60.
		assertEquals("lazy eases a quarter a second", x - (x + 240) * .25f, glow.getX(), 1e-3);
	}

	@Test
	public void touchMovesManipulatableLayersWhenTouchIsOn() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		// With a max delay of 5000, a frame that ends within 2500 ms shows the touch switched to
		// the fast delay of 0.
		engine.renderer.setMaxFrameDelay(5000);
		engine.renderer.setFastFrameDelay(0);
		// The manipulatable clouds move to 100 - 240 = -140, the touch x less half the width,
		// while the stars stay at 0.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		assertEquals(-140, layer(engine, 1).getX(), 0);
		assertEquals(200, layer(engine, 1).getY(), 0);
		assertEquals(0, layer(engine, 0).getX(), 0);
		long start = System.currentTimeMillis();
		engine.renderer.onDrawFrame(null);
		assertTrue("speedtouch gives fast frames", System.currentTimeMillis() - start < 2500);

		// Once touch is off, a later touch leaves the clouds where they were.
		engine.renderer.scene.getSettings().touch = false;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		assertEquals(-140, layer(engine, 1).getX(), 0);
	}

	@Test
	public void eachFrameClearsToTheBackgroundColour() {
		start(null);
		recordClears();
		frames(1);
		// The nebula background clears to red 0, green 8 / 255 and blue 20 / 255.
		assertArrayEquals(new float[] { 0, 8 / 255f, 20 / 255f }, clears.get(0), 1e-6f);
	}

	@Test
	public void savedSettingsApplyAtLoadAndACommitReloads() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		// The renderer's own settings objects are edited in place and then saved under the mode's
		// name.
		Map saved = engine.renderer.getLayerSettings();
		((LayerSettings) saved.get("Stars")).visibleEnabled = false;
		((LayerSettings) saved.get("Comets")).setColor(0x80ffd0);
		((LayerSettings) saved.get("Comets")).setScale(2);
		LayerSettings clouds = (LayerSettings) saved.get("Clouds");
		clouds.setScaleSecondary(2);
		b gradient = new b();
		gradient.a(new float[] { 0, 1 });
		gradient.b(new float[] { 1, 0, 0, 0, 0, 1 });
		clouds.setTexture(gradient);
		clouds.setAdditive(false);
		engine.store.saveSettingsMap("nebula", saved);
		ColoredElement before = layer(engine, 0);
		// A commit rebuilds the scene with new layer objects that apply the saved settings, and
		// one frame lets the rebuild happen.
		engine.store.commit();
		frames(1);
		assertNotSame(before, layer(engine, 0));
		assertFalse(layer(engine, 0).getSettings().visibleEnabled);
		// Comets at scale 2 give 3 * 2 = 6 particles.
		assertEquals(6, layer(engine, 2).getMaxCount());
		assertEquals(0x80, layer(engine, 2).getDefaultColor() >> 16 & 0xff, 2);
		assertEquals(240, layer(engine, 1).getScaleRange().h(), 1e-3);
		assertArrayEquals(gradient.b(), layer(engine, 1).getTint().b(), 0);
		assertFalse(layer(engine, 1).isAdditive());

		// Changing the selected mode and committing loads the embers scene.
		engine.store.setSelectedItem("embers");
		engine.store.commit();
		frames(1);
		assertEquals("Glow", layer(engine, 0).getName());
	}

	@Test
	public void noFramesWhileHidden() {
		IcsWallpaperService.WallpaperEngine engine = start(null);
		recordClears();
		// While hidden, three frames issue no clear. Once shown again, a single frame clears.
		engine.onVisibilityChanged(false);
		frames(3);
		assertTrue(clears.isEmpty());
		engine.onVisibilityChanged(true);
		frames(1);
		assertFalse(clears.isEmpty());
	}
}
