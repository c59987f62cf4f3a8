/*
 * An editor activity that shows a live WallpaperPreview of the selected settings item, with a
 * drawer of setting controls. rebuildPreview pauses and disposes any existing preview and its
 * view, then creates a new one over the SettingsStore. When the preview calls onLoaded,
 * refreshHandler rebuilds the settings list from the preview's settings map. Edits are saved to
 * the store for the current item before another item is selected and again on destroy. The reset
 * button deletes the stored settings for that item and rebuilds the preview. The empty lifecycle
 * overrides do nothing.
 */
package com.zaldetro.android.livewallpaper.icswallpaper.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.c_2;
import com.zaldetro.android.livewallpaper.icswallpaper.ArrayRes;
import com.zaldetro.android.livewallpaper.icswallpaper.Ids;
import com.zaldetro.android.livewallpaper.icswallpaper.LayoutRes;
import com.zaldetro.android.livewallpaper.icswallpaper.SettingsStore;

public class AnimationEditor extends AndroidApplication implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, c_2,
		PreviewListener {

    private SettingsStore wallpaper;
	/**
	 * Package-visible so that RefreshHandler can refill it.
	 */
	LinearLayout list;
	private LinearLayout content;

	/**
	 * Package-visible for RefreshHandler; each call to rebuildPreview replaces it.
	 */
	WallpaperPreview preview = null;
	private Button closeButton;
	private ArrayAdapter modeAdapter;
	private ArrayAdapter labelAdapter;
	private SlidingDrawer drawer;
	private View previewView;
	private ImageButton drawerButton = null;

	/**
	 * Created during field initialisation, so its messages are handled on the thread that
	 * constructed this activity.
	 */
	private Handler refreshHandler = new RefreshHandler(this);

	private void rebuildPreview() {
		// The old preview is stopped and disposed before its view is removed and the new one is
		// added.
		if (preview != null) {
			preview.c();
			preview.e();
			content.removeView(previewView);
		}

		preview = new WallpaperPreview(wallpaper, this);
		previewView = b(preview);
		content.addView(previewView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final void a() {

	}

	@Override
	public final void a(int width, int height) {

	}

	@Override
	public final void a_() {

	}

	@Override
	public final void c() {

	}

	@Override
	public final void d() {

	}

	@Override
	public final void e() {

	}

	@Override
	public final void onLoaded() {
		// reload list
		refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the drawer, even while it is still moving; only when the drawer is
		// closed does back leave the activity.
		if (drawer.isOpened() || drawer.isMoving())
			drawer.animateClose();
		else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// id given to the reset button of the settings view
		if (v.getId() == 208594177) {
			// Removes the stored settings for the current item, so the rebuilt preview loads
			// without them.
			wallpaper
					.deleteSettings(wallpaper.getSelectedItem());
			rebuildPreview();

		} else if (v == closeButton) {
			// finish() leads to onDestroy, which saves and commits.
			finish();
		} else if (v == drawerButton && preview.isReady()) {
			// Clicks before the preview is ready are ignored, because collectChanges reads the
			// settings map.
			preview.collectChanges();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(this);

		setContentView(LayoutRes.editorLayout);

        wallpaper = new SettingsStore(this);

		content = findViewById(Ids.previewContainer);
		list = findViewById(Ids.settingsList);
		drawer = findViewById(Ids.drawer);

		Spinner mode = findViewById(Ids.modeSpinner);
		labelAdapter = ArrayAdapter.createFromResource(this,
				ArrayRes.speedEntries,
				android.R.layout.simple_spinner_item);
		modeAdapter = ArrayAdapter.createFromResource(this,
				ArrayRes.modeEntries,
				android.R.layout.simple_spinner_item);
		labelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mode.setAdapter(labelAdapter);
        mode.setSelection(modeAdapter.getPosition(wallpaper.getSelectedItem()));
		mode.setOnItemSelectedListener(this);

		closeButton = findViewById(Ids.closeButton);
		closeButton.setOnClickListener(this);

		drawerButton = findViewById(Ids.drawerButton);
		drawerButton.setOnClickListener(this);

		rebuildPreview();

	}

	@Override
	protected void onDestroy() {
		// getSettingsMap() stays null until the preview has loaded, so only a loaded map is
		// saved.
		preview.c();
		if (preview.isReady())
			wallpaper.saveSettingsMap(wallpaper
					.getSelectedItem(), preview.getSettingsMap());

        // The commit runs whether or not anything was saved, and the preview is disposed only
        // after it.
        wallpaper.commit();
		preview.e();
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {

		// Selections made before the preview is ready are ignored, including the one a Spinner
		// reports after its adapter is first set.
		if (preview != null && preview.isReady()) {
            // The outgoing item's settings are saved and committed before the selection changes,
            // so its edits are kept.
            wallpaper.saveSettingsMap(wallpaper
					.getSelectedItem(), preview.getSettingsMap());
            wallpaper.commit();
            wallpaper
					.setSelectedItem(modeAdapter.getItem(position).toString());
			// Pauses the old preview; rebuildPreview then pauses it again and disposes it.
			preview.c();
			rebuildPreview();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
