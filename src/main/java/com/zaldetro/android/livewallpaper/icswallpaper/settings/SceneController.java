package com.zaldetro.android.livewallpaper.icswallpaper.settings;

/**
 * Operations a scene element provides for hue shifts, scaling, drawing, animation and resizing.
 */
public interface SceneController {
    float scaleTo(float sourceWidth, float targetWidth);
    void shiftHue(int sourceColor, int targetColor);
    void drawTo(com.badlogic.gdx.graphics.g2d.b batch);
    void setAnimated(boolean animate);
    void resize(float width, float height);
}
