package com.zaldetro.engine.graphics.render.scene.layers;

/**
 * A touch on the scene, at a point in scene coordinates.
 */
public final class TouchEvent {
	private final float x;
	private final float y;

	public TouchEvent(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
