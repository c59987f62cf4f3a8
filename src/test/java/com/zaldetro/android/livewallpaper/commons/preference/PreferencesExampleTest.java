/*
 * Drives the commons preference widgets inside a Robolectric-built PreferencesExample activity.
 * Each test clicks a preference by key, works the dialog it opens through the Screens helpers, and
 * then reads what reached the shared preferences. The colour picker, the image chooser, the
 * true-colour format list, the web view dialog and the PreferenceStore are covered. Activities
 * started for a result are answered by hand through the activity's shadow, so a test must start a
 * pick before it calls answer.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import static com.zaldetro.android.livewallpaper.Screens.find;
import static com.zaldetro.android.livewallpaper.Screens.frames;
import static com.zaldetro.android.livewallpaper.Screens.inDialog;
import static com.zaldetro.android.livewallpaper.Screens.pickColour;
import static com.zaldetro.android.livewallpaper.Screens.press;
import static com.zaldetro.android.livewallpaper.Screens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.preference.Preference;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.zaldetro.android.livewallpaper.commons.PreferenceStore;
import com.zaldetro.android.livewallpaper.commons.PreferencesExample;
import com.zaldetro.android.livewallpaper.commons.StringResIds;
import com.zaldetro.android.livewallpaper.commons.WallpaperResIds;
import com.zaldetro.android.livewallpaper.icswallpaper.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The commons preferences and dialogs, as the example hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesExampleTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity that has
	 * already run through create, start and resume.
	 */
	private final PreferencesExample example = Robolectric.buildActivity(PreferencesExample.class)
			.setup().get();

	private Preference preference(String key) {
		return example.findPreference(key);
	}

	/** Clicks the preference as its list would. */
	private void click(String key) {
		// Passes the screen as the owning hierarchy, as a click in the screen's list would, so a
		// dialog preference really opens its dialog.
		preference(key).performClick(example.getPreferenceScreen());
	}

	private SharedPreferences stored() {
		// The preference is only a handle on the store that the example's preferences persist to.
		return preference("color").getSharedPreferences();
	}

	/** Answers the activity the example started last for a result. */
	private Intent answer(int resultCode, Intent data) {
		// Takes the oldest pending start-for-result. receiveResult then routes the answer back to
		// the activity's onActivityResult, matched by that intent.
		ShadowActivity.IntentForResult started = shadowOf(example)
				.getNextStartedActivityForResult();
		shadowOf(example).receiveResult(started.intent, resultCode, data);
		return started.intent;
	}

	@Test
	public void colourPreferenceEditsResetsAndPersists() {
		click("color");
		ColorPickerView picker = inDialog(ColorPickerView.class);
		assertEquals(0xff00a0ff, picker.getColor());
		// The wheel's radius in pixels is 70 dp times the density. The value bar is touched at x =
		// 4 radius and the saturation bar at x = 2.4 radius, with y running from 0 at the top to 2
		// radius at the bottom.
		float radius = 70 * picker.getResources().getDisplayMetrics().density;
		touch(picker, MotionEvent.ACTION_DOWN, radius * 4, 0, 0);
		assertEquals("value bar at its top", 0xff00a0ff, picker.getColor());
		// Dragging the value bar from y = 0 to y = 2 radius takes the value from full to none, so
		// the colour goes to black.
		touch(picker, MotionEvent.ACTION_MOVE, radius * 4, radius * 2, 5);
		assertEquals("value bar at its bottom", 0xff000000, picker.getColor());
		// The dialog's image button restores the colour the dialog opened with, here 0xff00a0ff.
		inDialog(ImageButton.class).performClick();
		assertEquals(0xff00a0ff, picker.getColor());
		// At the bottom of the saturation bar the saturation is zero, and at full value that gives
		// white.
		touch(picker, MotionEvent.ACTION_DOWN, radius * 2.4f, radius * 2, 10);
		assertEquals("saturation bar at its bottom", 0xffffffff, picker.getColor());
		inDialog(ImageButton.class).performClick();
		pickColour();
		float[] hsv = new float[3];
		// Only the hue is compared, with 1 degree of slack, because the picked colour is set
		// through HSV.
		Color.colorToHSV(stored().getInt("color", 0), hsv);
		assertEquals(270, hsv[0], 1);
	}

	@Test
	public void colourDefaultIsAnIntAStringOrRed() {
		// A default that parses as a number is read in decimal, so 1193046 gives 0x123456 with no
		// alpha byte added. The name green gives 0xff00ff00, and with no default at all the colour
		// falls back to opaque red.
		assertEquals(0x123456, new ColorPickerDialogPreference(example, Robolectric
				.buildAttributeSet().addAttribute(android.R.attr.defaultValue, "1193046").build())
				.getColor());
		assertEquals(0xff00ff00, new ColorPickerDialogPreference(example, Robolectric
				.buildAttributeSet().addAttribute(android.R.attr.defaultValue, "green").build())
				.getColor());
		assertEquals(0xffff0000, new ColorPickerDialogPreference(example, Robolectric
				.buildAttributeSet().build()).getColor());
	}

	@Test
	public void imagePreferencePicksThroughTheHostAndPersistsOnOk() {
		// The dialog's image button shows the current image, and clicking it starts the pick that
		// answer then satisfies.
		click("image");
		ImageButton preview = inDialog(ImageButton.class);
		assertNotNull("the default asset shows", preview.getDrawable());
		preview.performClick();
		Uri picked = Uri.parse("android.resource://" + example.getPackageName() + "/"
				+ WallpaperResIds.wallpaper);
		Intent pick = answer(Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("the user's photos", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertNotNull(inDialog(ImageButton.class).getDrawable());
		// Only the positive button writes the picked URI, stored as its string.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(picked.toString(), stored().getString("image", null));

		click("image");
		// The dialog's plain button resets to the default asset. Negative then discards that
		// reset, while positive stores the asset's file URI.
		inDialog(Button.class).performClick();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("cancel drops it", picked.toString(), stored().getString("image", null));
		click("image");
		inDialog(Button.class).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("file:///android_asset/images/default.png", stored().getString("image", null));
	}

	/**
	 * The host's wallpaper manager: Robolectric's own fails to load on SDK 35, this one keeps the
	 * bitmap set.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperShadow {
		/**
		 * Static, because Robolectric creates the shadow instances itself. The test reads the last
		 * bitmap the host set from here.
		 */
		static Bitmap bitmap;

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			WallpaperShadow.bitmap = bitmap;
		}
	}

	@Test
	@Config(shadows = WallpaperShadow.class)
	public void trueColourIsCheckedByConfigCheckerAndRevertsWhenRefused() {
		CheckAndSetTrueColorPreference format = (CheckAndSetTrueColorPreference) preference("colorFormat");
		click("colorFormat");
		// Positive on the first dialog brings up the format list. Item 2 ends as 8888 here, and
		// item 1 below leaves 565.
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		// One frame runs before the started check is read.
		frames(1);
		ShadowActivity.IntentForResult check = shadowOf(example).getNextStartedActivityForResult();
		// The channel sizes handed to the checker start with 8 bits each for red, green, blue and
		// alpha.
		assertEquals(Arrays.asList(8, 8, 8, 8, 16, 0), check.intent.getIntegerArrayListExtra("rgba"));
		// Runs the checker on that very intent. It finishes at once with RESULT_OK, and that
		// result is then fed back to the host by hand.
		ConfigChecker checker = Robolectric.buildActivity(ConfigChecker.class, check.intent).setup()
				.get();
		assertTrue(checker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(checker).getResultCode());
		// On OK the host gives the wallpaper manager a bitmap, seen through the shadow, and keeps
		// the new format.
		shadowOf(example).receiveResult(check.intent, Activity.RESULT_OK, null);
		assertNotNull(WallpaperShadow.bitmap);
		assertEquals("8888", format.getValue());

		click("colorFormat");
		press(AlertDialog.BUTTON_POSITIVE);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		frames(1);
		// After a refused check the value reads 565, and an error dialog shows the errorMessage
		// string.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("565", format.getValue());
		assertEquals(example.getString(StringResIds.errorMessage),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void webViewDialogLoadsItsUrlAndCloses() {
		Preference about = preference("about");
		// The about item is driven through its click listener, which shows a dialog holding a
		// WebView.
		about.getOnPreferenceClickListener().onPreferenceClick(about);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(PreferencesExample.ABOUT_URL, shadowOf(inDialog(WebView.class)).getLastLoadedUrl());
		inDialog(Button.class).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void preferenceStoreNotifiesDefaultsAndClears() {
		SettingsStore store = new SettingsStore(example);
		List<String> changed = new ArrayList<String>();
		SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, key) -> changed
				.add(key);
		store.addChangeListener(listener);
		store.setInt("count", 0);
		assertEquals(0, store.getInt("count", 5));
		assertEquals(5, store.getInt("absent", 5));
		// The listener sees _dummy twice, yet the key is not left in the store afterwards.
		store.forceCommit();
		assertEquals(Arrays.asList("count", "_dummy", "_dummy"), changed);
		assertFalse(store.getPreferences().contains("_dummy"));
		// The map goes to a file named for the mode, and clearAll removes that file along with
		// every preference.
		store.saveSettingsMap("nebula", new java.util.HashMap<String, String>());
		store.clearAll();
		assertNull(PreferenceStore.readObjectFile(example, "nebula"));
		assertFalse(store.getPreferences().contains("count"));
	}
}
