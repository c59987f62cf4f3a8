/*
 * A dialog preference for choosing an image, holding the working choice as a URI string in
 * imageUri. Opening the dialog reads the persisted value, and loadImage shows it, falling back to
 * an asset named by the default. Tapping the image or the gallery button starts a system picker
 * through the context, which must be a ResultHost, and onActivityResult takes the picked URI; the
 * browse button returns to the default. Only the positive button persists imageUri.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.DialogPreference;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldetro.android.livewallpaper.commons.StringResIds;

import java.io.InputStream;

/**
 * A Dialog for the User to select an image from the device.
 */
public class ImagePickerDialogPreference extends DialogPreference implements
		View.OnClickListener, ActivityResultCallback {

	/**
	 * Read from android:defaultValue, first as a string resource and otherwise as a literal
	 * string; null if the attribute is absent.
	 */
	private String defaultUri;
	private String imageUri;
	private Button browseButton;
	private ImageButton imageButton;
	private ImageButton galleryButton;

	public ImagePickerDialogPreference(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		int defaultId = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "defaultValue",
				-1);
		if (defaultId != -1) {
			this.defaultUri = context.getString(defaultId);
		} else {
			this.defaultUri = attrs.getAttributeValue(
					"http://schemas.android.com/apk/res/android",
					"defaultValue");
		}
	}

	private void loadImage() {

		// Any failure here is swallowed, such as a default shorter than 22 characters or a missing
		// asset; only running out of memory is reported.
		try {
			imageButton.setImageURI(Uri.parse(imageUri));
			// No drawable after setImageURI means the URI could not be shown. The default then
			// replaces imageUri itself, and that is what a positive click persists.
			if (imageButton.getDrawable() == null) {
				imageUri = defaultUri;
				// the default value is an asset path behind a 22 character prefix
				try (InputStream istream = getContext().getAssets().open(
						imageUri.substring(22))) {
					Drawable image = Drawable.createFromStream(istream, null);
					imageButton.setImageDrawable(image);
				}
			}

		} catch (OutOfMemoryError e) {
			Toast.makeText(getContext(), "Out Of Memory", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			// image stays unchanged
		}

	}

	@Override
	public final void onActivityResult(final Intent data, final int resultCode) {
		Uri tempUri = null;
		// Only an OK result with a URI updates the preview and imageUri; anything else leaves both
		// as they were.
		if (resultCode == Activity.RESULT_OK) {
			tempUri = data.getData();
		}
		if (tempUri != null) {
			imageButton.setImageURI(tempUri);
			// Not persisted yet; the positive button does that.
			imageUri = tempUri.toString();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (shouldPersist()) {
				persistString(imageUri);
			}
		}
	}

	@Override
	public void onClick(final View v) {
		if (v == imageButton || v == galleryButton) {
			final Intent imagePicker = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((ResultHost) getContext()).launchForResult(imagePicker, this);
		} else if (v == browseButton) {
			imageUri = defaultUri;
			loadImage();
		}
	}

	@Override
	protected View onCreateDialogView() {
		final LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		final LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// In the vertical layout the image gets weight 10 against 1 for the button row, and the
		// row's two buttons split it evenly.
		buttonParams.weight = 1.0f;
		buttonContainerParams.weight = 1.0f;
		imageButtonParams.weight = 10.0f;
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6, 6, 6, 6);
		// Read afresh each time the dialog opens, so an unsaved pick from a cancelled dialog is
		// dropped.
		imageUri = getPersistedString(defaultUri);
		imageButton = new ImageButton(getContext());
		imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageButton.setOnClickListener(this);
		imageButton.setBackgroundColor(Color.TRANSPARENT);
		// Must follow the imageButton setup, since loadImage draws into that field.
		loadImage();
		layout.addView(imageButton, imageButtonParams);
		LinearLayout buttonContainer = new LinearLayout(getContext());
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		browseButton = new Button(getContext());
		browseButton.setText(StringResIds.browseLabel);
		browseButton.setOnClickListener(this);
		galleryButton = new ImageButton(getContext());
		galleryButton.setImageResource(android.R.drawable.ic_menu_gallery);
		galleryButton.setOnClickListener(this);
		buttonContainer.addView(galleryButton, buttonParams);
		buttonContainer.addView(browseButton, buttonParams);
		layout.addView(buttonContainer, buttonContainerParams);
		return layout;
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		if (restore) {
			// The defaultValue argument is not used; the default comes from the value read in the
			// constructor.
			imageUri = shouldPersist() ? this.getPersistedString(defaultUri)
					: defaultUri;
		} else {
			imageUri = defaultUri;
		}
	}

}
