/*
 * Opens the AnimationEditor activity and drives its preview, per-layer sections, gradient and
 * colour dialogs, mode spinner, drawer and close button. It checks the effect on LayerSettings, on
 * the preview's ColoredElement layers and on the files of the SettingsStore. Each editor test
 * calls open first, which builds the activity and runs two frames so the preview has its scene
 * before any section is looked up. The store works on the application context, so a mode a test
 * selects or saves there is what the editor reads. StepSeekBar, the store and EffectCollector are
 * also checked on their own at the end.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import static com.zaldetro.android.livewallpaper.Screens.find;
import static com.zaldetro.android.livewallpaper.Screens.frames;
import static com.zaldetro.android.livewallpaper.Screens.inDialog;
import static com.zaldetro.android.livewallpaper.Screens.press;
import static com.zaldetro.android.livewallpaper.Screens.touch;
import static com.zaldetro.android.livewallpaper.Screens.pickColour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.ToggleButton;
import android.widget.Spinner;

import com.badlogic.gdx.graphics.g2d.b;
import com.zaldetro.android.livewallpaper.commons.PreferenceStore;
import com.zaldetro.android.livewallpaper.commons.preference.GradientColorView;
import com.zaldetro.android.livewallpaper.icswallpaper.ColoredElement;
import com.zaldetro.android.livewallpaper.icswallpaper.Ids;
import com.zaldetro.android.livewallpaper.icswallpaper.SettingsStore;
import com.zaldetro.android.livewallpaper.icswallpaper.WallpaperServiceTest;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.effects.EffectCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The editor, started as Android starts it, on the nebula mode unless a test selects another.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationEditorTest {
	private final SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
	private ActivityController<AnimationEditor> controller;
	private AnimationEditor editor;

	private void open() {
		controller = Robolectric.buildActivity(AnimationEditor.class).setup();
		editor = controller.get();
		frames(2);
	}

	/** The settings section of the named layer. */
	private LayerSettingsView section(String name) {
		// Layer sections sit among other views in the first child of the SettingsView, and the
		// first one whose settings carry the name is returned.
		View settings = find(editor.list, SettingsView.class).getChildAt(0);
		for (int i = 0;; i++) {
			View child = ((android.view.ViewGroup) settings).getChildAt(i);
			if (child instanceof LayerSettingsView
					&& ((LayerSettingsView) child).settings.getName().equals(name))
				return (LayerSettingsView) child;
		}
	}

	private LayerSettings settings(String name) {
		// The preview's settings, keyed by layer name in scene order.
		return (LayerSettings) editor.preview.getSettingsMap().get(name);
	}

	/** The preview's layer of the settings. */
	private static ColoredElement layer(LayerSettings settings) throws ReflectiveOperationException {
		// LayerSettings keeps its layer in a private field named host, read here by reflection.
		Field host = LayerSettings.class.getDeclaredField("host");
		host.setAccessible(true);
		return (ColoredElement) host.get(settings);
	}

	private static float hue(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv[0];
	}

	private static float hue(float[] rgb, int index) {
		// Colours are stored as floats from 0 to 1, three per stop, and are scaled to 0 to 255
		// ints for HSV.
		return hue(Color.rgb((int) (rgb[index * 3] * 255), (int) (rgb[index * 3 + 1] * 255),
				(int) (rgb[index * 3 + 2] * 255)));
	}

	/** The hue turn from one hue to another, 0 to 360. */
	private static float turn(float from, float to) {
		// Adding 360 keeps the result from going negative: going from 300 to 60 gives 120.
		return (to - from + 360) % 360;
	}

	/** Opens the Clouds gradient (stops 0, 0.5, 1), whose stop at fraction f is at x(f). */
	private GradientColorView openGradient() {
		section("Clouds").gradientButton.performClick();
		frames(1);
		return inDialog(GradientColorView.class);
	}

	private static float x(GradientColorView view, float fraction) {
		// Stops are inset by 100 dp / 6 on each side, so x(0) is the inset and x(1) is the width
		// less the inset. At density 1 the inset is 16 px, because the int division floors 100 /
		// 6.
		int inset = (int) (100 * view.getResources().getDisplayMetrics().density) / 6;
		return inset + fraction * (view.getWidth() - 2 * inset);
	}

	@Test
	public void opensOnTheSavedModeWithItsSettings() {
		// Selected before open, so the editor starts on embers.
		store.setSelectedItem("embers");
		open();
		Spinner mode = editor.findViewById(Ids.modeSpinner);
		assertEquals("Embers", mode.getSelectedItem());
		assertEquals("Nebula", mode.getItemAtPosition(0));
		assertEquals(Arrays.asList("Glow", "Embers"),
				Arrays.asList(editor.preview.getSettingsMap().keySet().toArray()));
		assertTrue(section("Glow").getChildCount() > 0);
		assertTrue(section("Embers").getChildCount() > 0);
		assertNotNull(editor.findViewById(208594177));
		assertNotNull(editor.findViewById(Ids.touchToggle));
		// Embers has no _touch option, so the touch row is hidden.
		assertEquals("no _touch", View.GONE, editor.findViewById(Ids.touchRow).getVisibility());
	}

	@Test
	public void layerControlsActOnThePreview() throws ReflectiveOperationException {
		open();
		LayerSettingsView stars = section("Stars"), clouds = section("Clouds"), comets = section("Comets");
		assertEquals(View.GONE, stars.findViewById(Ids.sizeRow).getVisibility());
		assertEquals(View.GONE, clouds.findViewById(Ids.colorRow).getVisibility());
		// Turning visibility off updates the settings and hides the section's options.
		stars.visibleToggle.setChecked(false);
		assertFalse(settings("Stars").visibleEnabled);
		assertEquals(View.GONE, stars.optionsPanel.getVisibility());

		comets.colorButton.performClick();
		pickColour();
		assertEquals(270, hue(layer(comets.settings).getDefaultColor()), 1);
		// Slider values reach the layer when tracking stops. A value of 200 gives the same 6 that
		// scale 2 gives.
		comets.countSlider.setValue(200);
		comets.countSlider.onStopTrackingTouch(comets.countSlider.getSeekBar());
		assertEquals(6, layer(comets.settings).getMaxCount());

		// A size of 200 gives the clouds a range height of 240, as setScaleSecondary(2) does in
		// the service test.
		clouds.sizeSlider.setValue(200);
		clouds.sizeSlider.onStopTrackingTouch(clouds.sizeSlider.getSeekBar());
		assertEquals(240, layer(clouds.settings).getScaleRange().h(), 1e-3);
		boolean additive = layer(clouds.settings).isAdditive();
		clouds.additiveToggle.setChecked(!additive);
		assertEquals(!additive, layer(clouds.settings).isAdditive());

		GradientColorView gradient = openGradient();
		// A tap at .25, between two stops, adds a stop there, and positive applies it to the
		// preview.
		touch(gradient, MotionEvent.ACTION_DOWN, x(gradient, .25f), 10, 0);
		touch(gradient, MotionEvent.ACTION_UP, x(gradient, .25f), 10, 10);
		press(AlertDialog.BUTTON_POSITIVE);
		assertArrayEquals(new float[] { 0, .25f, .5f, 1 }, layer(clouds.settings).getTint().a(), 0);
	}

	@Test
	public void gradientEditorEditsStopsAndCancelDropsTheEdits() {
		open();
		GradientColorView gradient = openGradient();
		// A tap on the stop at 0 opens the colour picker for that stop.
		touch(gradient, MotionEvent.ACTION_DOWN, x(gradient, 0), 10, 0);
		touch(gradient, MotionEvent.ACTION_UP, x(gradient, 0), 10, 10);
		pickColour();
		// Dragging the middle stop toward .95 stops it one neighbour gap short of the last stop.
		// The gap is 100 dp / 3, which is 33 px at density 1.
		touch(gradient, MotionEvent.ACTION_DOWN, x(gradient, .5f), 10, 0);
		touch(gradient, MotionEvent.ACTION_MOVE, x(gradient, .95f), 10, 5);
		touch(gradient, MotionEvent.ACTION_UP, x(gradient, .95f), 10, 6);
		press(AlertDialog.BUTTON_POSITIVE);
		LayerSettings clouds = settings("Clouds");
		float neighbourGap = (int) (100 * gradient.getResources().getDisplayMetrics().density) / 3;
		assertEquals(x(gradient, 1) - neighbourGap, x(gradient, clouds.gradientStops[1]), 1e-3);
		assertEquals(270, hue(clouds.gradientColors, 0), 1);

		gradient = openGradient();
		// A long press deletes the stop under the finger, but negative discards the deletion.
		touch(gradient, MotionEvent.ACTION_DOWN, x(gradient, clouds.gradientStops[1]), 10, 0);
		gradient.performLongClick();
		touch(gradient, MotionEvent.ACTION_UP, x(gradient, clouds.gradientStops[1]), 10, 600);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("cancel drops the delete", 3, settings("Clouds").gradientStops.length);

		gradient = openGradient();
		touch(gradient, MotionEvent.ACTION_DOWN, x(gradient, clouds.gradientStops[1]), 10, 0);
		gradient.performLongClick();
		// After the delete, the dialog's image button restores the layer's own gradient, and
		// positive applies it.
		inDialog(ImageButton.class).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertArrayEquals("revert restores the layer's gradient", new float[] { 0, .5f, 1 },
				settings("Clouds").gradientStops, 0);
	}

	@Test
	public void globalControlsSetTheBackgroundAndTouch() {
		open();
		WallpaperSettings global = settings("Stars").global;
		// The global colour button edits the background colour held in
		// WallpaperSettings.savedColor.
		editor.findViewById(Ids.colorButton).performClick();
		pickColour();
		assertEquals(270, hue(global.savedColor), 1);
		ToggleButton touch = editor.findViewById(Ids.touchToggle);
		touch.setChecked(!global.touch);
		assertEquals(touch.isChecked(), global.touch);
	}

	@Test
	public void drawerButtonChangesEveryLayerAlike() {
		open();
		float comets = hue(settings("Comets").currentColor);
		float clouds = hue(settings("Clouds").gradientColors, 0);
		// The hues of Comets and Clouds are both read before the click, so the turn can be
		// compared across layers.
		editor.findViewById(Ids.drawerButton).performClick();
		float turn = turn(comets, hue(settings("Comets").currentColor));
		assertNotEquals(0, turn, 1);
		assertEquals(turn, turn(clouds, hue(settings("Clouds").gradientColors, 0)), 2);
		assertNotEquals(1, settings("Comets").scale, 0);
	}

	@Test
	public void resetDeletesTheSavedSettingsAndRebuildsFromTheScene()
			throws ReflectiveOperationException {
		open();
		// A saved scale of 2 would give Comets 6 particles, and after the reset the rebuilt layer
		// has 3.
		settings("Comets").setScale(2);
		store.saveSettingsMap("nebula", editor.preview.getSettingsMap());
		// Clicking this view deletes the saved file, and two frames rebuild the preview from the
		// scene.
		editor.findViewById(208594177).performClick();
		frames(2);
		assertNull(PreferenceStore.readObjectFile(editor, "nebula"));
		assertEquals(3, layer(settings("Comets")).getMaxCount());
	}

	@Test
	public void choosingAModeSavesTheOldOneAndLoadsTheNew() {
		open();
		settings("Comets").setScale(2);
		((Spinner) editor.findViewById(Ids.modeSpinner)).setSelection(1);
		frames(2);
		assertEquals("embers", store.getSelectedItem());
		assertEquals(Arrays.asList("Glow", "Embers"),
				Arrays.asList(editor.preview.getSettingsMap().keySet().toArray()));
		Map saved = (Map) PreferenceStore.readObjectFile(editor, "nebula");
		assertEquals(2, ((LayerSettings) saved.get("Comets")).scale, 0);
	}

	@Test
	public void closeCommitsToTheWallpaperAndBackShutsTheDrawerFirst() {
		// The wallpaper reads the same store, so the editor's commit reaches it on the next frame.
		var wallpaper = WallpaperServiceTest.start(null);
		open();
		settings("Comets").setScale(2);
		int[] changes = { 0 };
		SharedPreferences.OnSharedPreferenceChangeListener counter = (prefs, key) -> changes[0]++;
		store.addChangeListener(counter);
		editor.findViewById(Ids.closeButton).performClick();
		assertTrue(editor.isFinishing());
		controller.pause().stop().destroy();
		// Closing commits once, and the listener sees two keys written.
		assertEquals("one commit, of two writes", 2, changes[0]);
		// An editor that is created and destroyed before its preview loads still leaves the nebula
		// file in place.
		Robolectric.buildActivity(AnimationEditor.class).create().destroy();
		assertNotNull("closed before its preview loaded", PreferenceStore.readObjectFile(editor, "nebula"));
		frames(1);
		// The wallpaper's comets now have 3 * 2 = 6 particles.
		assertEquals(6, WallpaperServiceTest.layer(wallpaper, 2).getMaxCount());

		open();
		SlidingDrawer drawer = editor.findViewById(Ids.drawer);
		drawer.open();
		// The first back press only shuts the drawer and leaves the editor running, and the second
		// press finishes it.
		editor.onBackPressed();
		frames(40);
		assertFalse(drawer.isOpened() || editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void stepSeekBarKeepsWholeStepsWithinItsBounds() {
		SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
		StepSeekBar steps = new StepSeekBar(bar);
		// With a step of 10 from min 10, max 205 gives (205 - 10) / 10 = 19 steps, floored. Values
		// round down to a step and are clamped to 10..200, so 105 gives 100, 500 gives 200 and 0
		// gives 10.
		steps.setMin(10);
		steps.setMax(205);
		assertEquals(19, bar.getMax());
		steps.setValue(105);
		assertEquals(100, steps.getValue());
		steps.setValue(500);
		assertEquals(200, steps.getValue());
		steps.setValue(0);
		assertEquals(10, steps.getValue());
	}

	@Test
	public void settingsStoreSavesReadsAndDeletesAModesSettings() {
		// nebula is the mode used when none has been selected.
		assertEquals("nebula", store.getSelectedItem());
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("Stars", 1);
		// The map reads back equal from the mode's file, and deleteSettings removes the file.
		store.saveSettingsMap("embers", map);
		assertEquals(map, PreferenceStore.readObjectFile(RuntimeEnvironment.getApplication(), "embers"));
		store.deleteSettings("embers");
		assertNull(PreferenceStore.readObjectFile(RuntimeEnvironment.getApplication(), "embers"));
	}

	@Test
	public void effectCollectorTurnsEveryHueAlikeAndKeepsItsArguments() {
		EffectCollector effects = new EffectCollector();
		// The turn given to pure red must match the turns of the green (120) and blue (240) stops
		// after modifyGradient, while the source gradient keeps its colours.
		float turn = turn(0, hue(effects.modifyColor(Color.RED)));
		b gradient = new b();
		gradient.a(new float[] { 0, 1 });
		gradient.b(new float[] { 0, 1, 0, 0, 0, 1 });
		b changed = effects.modifyGradient(gradient);
		assertNotEquals(0, turn, 1);
		assertEquals(turn, turn(120, hue(changed.b(), 0)), 1);
		assertEquals(turn, turn(240, hue(changed.b(), 1)), 1);
		assertArrayEquals(new float[] { 0, 1, 0, 0, 0, 1 }, gradient.b(), 0);
	}
}
