package com.zaldetro.android.livewallpaper.icswallpaper;

import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

	@Test
	public void startedAsAndroidStartsItDrawsFramesOfTheScene() {
		IcsWallpaperService service = Robolectric.setupService(IcsWallpaperService.class);
		IcsWallpaperService.WallpaperEngine engine = (IcsWallpaperService.WallpaperEngine) service
				.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		engine.renderer.setMaxFrameDelay(0);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(engine.renderer.batch.b.c() > 0);
	}
}
