package com.zaldetro.android.livewallpaper.icswallpaper;

import static com.zaldetro.android.livewallpaper.Screens.frames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.zaldetro.android.livewallpaper.commons.PreferencesExample;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.AnimationEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Does the host's part under Robolectric: starts the live wallpaper as Android would and prints its
 * log, or opens the editor or the preferences example and saves a screenshot under target/.
 * Run one with: mvn -B test -Dtest=Launcher#wallpaper (or #editor, #preferences).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void wallpaper() {
		ShadowLog.stream = System.out;
		IcsWallpaperService.WallpaperEngine engine = WallpaperServiceTest.start(null);
		for (int frame = 1; frame <= 30; frame++) {
			if (frame == 10)
				engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, -120, 0);
			if (frame == 20)
				engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
			frames(1);
			System.out.println("frame " + frame + ": " + engine.renderer.batch.b.c()
					+ " sprites drawn, camera x " + engine.renderer.camera.a.a);
		}
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}

	@Test
	public void editor() throws IOException {
		Activity editor = Robolectric.buildActivity(AnimationEditor.class).setup().get();
		frames(10);
		((android.widget.SlidingDrawer) editor.findViewById(Ids.drawer)).open();
		save(editor, "target/editor.png");
	}

	@Test
	public void preferences() throws IOException {
		save(Robolectric.buildActivity(PreferencesExample.class).setup().get(),
				"target/preferences.png");
	}

	/** Lays out the activity's window at 480 x 800 and saves it as a PNG. */
	private static void save(Activity activity, String path) throws IOException {
		View screen = activity.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + path);
	}
}
