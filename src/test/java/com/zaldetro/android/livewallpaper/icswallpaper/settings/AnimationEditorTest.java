package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationEditorTest {

	@Test
	public void opens() {
		AnimationEditor editor = Robolectric.buildActivity(AnimationEditor.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("list children " + editor.list.getChildCount() + " ready " + editor.preview.isReady());
		assertTrue(editor.preview.isReady());
	}
}
