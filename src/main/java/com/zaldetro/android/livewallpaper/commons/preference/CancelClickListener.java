package com.zaldetro.android.livewallpaper.commons.preference;

import android.content.DialogInterface;

/**
 * Cancel-button handler for the gradient dialog: the edits are dropped.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final GradientColorView owner;

	CancelClickListener(final GradientColorView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Back to the stored gradient; colorStore never sees the edits.
		owner.gradient.a(owner.colorStore.getTexture());
	}
}
