// Stand-in for the libgdx live-wallpaper listener: the wallpaper's offsets and their changes.
package com.eightbitmage.gdxlw;

public interface a {
	void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels,
			int yPixels);

	void a(boolean offsetChanging);
}
