/*
 * Handles the gradient dialog's OK button by passing the view's edited gradient to its
 * TextureSource through setTexture.
 */
package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {
	final GradientColorView owner;

	SaveClickListener(final GradientColorView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		owner.colorStore.setTexture(owner.gradient);
	}
}
