package com.zaldetro.android.livewallpaper.icswallpaper.settings;

/**
 * Operations a scene element provides for hue shifts, scaling, gradients, additive blending and
 * resizing.
 */
public interface SceneController {
    float scaleTo(float fromScale, float toScale);
    void shiftHue(int sourceColor, int targetColor);
    void setGradient(com.badlogic.gdx.graphics.g2d.b gradient);
    void setAdditive(boolean additive);
    void resize(float fromSize, float toSize);
}
