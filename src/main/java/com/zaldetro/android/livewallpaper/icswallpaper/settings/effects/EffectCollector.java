package com.zaldetro.android.livewallpaper.icswallpaper.settings.effects;

import android.graphics.Color;

import com.badlogic.gdx.graphics.g2d.b;
import com.zaldetro.android.livewallpaper.icswallpaper.settings.modifier.ColorModifier;

/**
 * Shifts every colour and gradient it is given by one random hue shift, chosen once, so that
 * the layers sharing a collector change alike. The arguments are left unchanged.
 */
public final class EffectCollector implements ColorModifier {
	private final float hueShift = 30 + (float) Math.random() * 300;

	@Override
	public int modifyColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[0] = (hsv[0] + hueShift) % 360;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}

	@Override
	public b modifyGradient(b gradient) {
		b modified = new b();
		modified.a(gradient);
		float[] rgb = modified.b();
		for (int i = 0; i < rgb.length; i += 3) {
			int color = modifyColor(Color.rgb((int) (rgb[i] * 255), (int) (rgb[i + 1] * 255),
					(int) (rgb[i + 2] * 255)));
			rgb[i] = Color.red(color) / 255f;
			rgb[i + 1] = Color.green(color) / 255f;
			rgb[i + 2] = Color.blue(color) / 255f;
		}
		return modified;
	}
}
