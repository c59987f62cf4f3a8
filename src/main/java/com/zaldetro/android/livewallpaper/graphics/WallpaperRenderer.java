/*
 * Base class for a GL wallpaper renderer. onSurfaceCreated and onSurfaceChanged set up the
 * graphics context and resources, and each onDrawFrame calls the subclass's drawFrame and then
 * sleeps to pace frames. applyOffsets stores launcher offsets for currentOffset and opens a window
 * settleDelay ms long in which frames use the shorter fastFrameDelay. Subclasses supply resource
 * handling, drawing, touch handling and settings reload.
 */
package com.zaldetro.android.livewallpaper.graphics;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.g;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.m;

public abstract class WallpaperRenderer
		implements
			SharedPreferences.OnSharedPreferenceChangeListener,
			m {

	private SharedPreferences preferences;

	/**
	 * Are we in live preview mode?
	 */
	private boolean isPreview = false;

	/**
	 * Target frame duration in milliseconds; a frame that finishes earlier sleeps for the rest of it.
	 */
	private int maxFrameDelay = 70;
	/**
	 * Frame target used instead of maxFrameDelay, when smaller, until pauseUntil passes.
	 */
	private int fastFrameDelay = 40;
	/**
	 * Wall-clock end, in ms, of the fast-frame window set by pauseFor.
	 */
	private long pauseUntil = 0;
	/**
	 * Length of the fast window opened by each offset update.
	 */
	private int settleDelay = 100;

	/**
	 * GL object of the last created surface; a different one on a new surface forces
	 * createResources.
	 */
	GL10 gl;
	/**
	 * The wallpaper offsets, as reported by the launcher.
	 */
	private float xOffset = 0.5f, yOffset = 0.5f;
	/**
	 * Whether the wallpaper offsets are currently changing.
	 */
	private boolean offsetChanging = false;

	protected abstract boolean isInitialized();

	protected abstract void onSurfaceReady();

	protected abstract void createResources();

	protected abstract void resizeResources();

	public abstract void onResume();

	protected abstract void drawFrame();

	public void onVisibilityChanged(boolean visible) {
	}

	/**
	 * Creates a new renderer.
	 * 
	 * @param preferences the wallpaper's shared preferences
	 */
	public WallpaperRenderer(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	/**
	 * Reports the centre, 0.5, while offsets are changing or in preview.
	 */
	public final float currentOffset() {
		if (offsetChanging || isPreview) return .5f;

		return xOffset;
	}

	public void applyOffsets(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixels,
			int yPixels) {
		// Keeps the launcher's offset; currentOffset() centres it while offsetChanging or isPreview
		// is set.
		this.xOffset = xOffset;
		this.yOffset = yOffset;

		// In preview, offset updates never open the fast window.
		if (!isPreview) pauseFor(settleDelay);

		// A delivered offset clears any changing state set through setOffsetChanging.
		offsetChanging = false;
	}

	/**
	 * Stores the size in the static g.b, which must be an AndroidGraphicsContext, then lets the
	 * subclass resize.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		((AndroidGraphicsContext) g.b).width = width;
		((AndroidGraphicsContext) g.b).height = height;
		this.resizeResources();
	}

	public final void setMaxFrameDelay(int maxFrameDelay) {
		this.maxFrameDelay = maxFrameDelay;
	}

	public abstract void handleTouch(MotionEvent event);

	public final void setPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

	public final void setFastFrameDelay(int fastFrameDelay) {
		this.fastFrameDelay = fastFrameDelay;
	}

	public final void setSettleDelay(int settleDelay) {
		this.settleDelay = settleDelay;
	}

	public final void setOffsetChanging(boolean offsetChanging) {
		this.offsetChanging = offsetChanging;
	}

	/**
	 * Does not stop drawing; it shortens frames until delay ms from now.
	 */
	public final void pauseFor(final int delay) {
		this.pauseUntil = System.currentTimeMillis() + delay;
	}

	public abstract void reloadSettings();

	/**
	 * gl is recorded only after the comparison, so resources are rebuilt when missing or when the
	 * surface brings a different GL object.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		((AndroidGraphicsContext) g.b).setupGraphics(gl);

		if (!this.isInitialized() || gl != this.gl) this.createResources();
		
		this.gl = gl;
		
		this.onSurfaceReady();
	}

	public void onDrawFrame(GL10 gl) {
		final long frameBeginTime = System.currentTimeMillis();

		drawFrame();

		final long frameEndTime = System.currentTimeMillis();
		
		// With the defaults 70 and 40, a 15 ms frame sleeps 55 ms normally and 25 ms inside the
		// fast window, and a frame longer than its target does not sleep.
		final long maxDelay = (frameEndTime < this.pauseUntil) ? Math.min(fastFrameDelay, maxFrameDelay) : maxFrameDelay;
		final long delayTime = maxDelay - (frameEndTime - frameBeginTime);
		
		if (delayTime > 0) {
			try {
				// An interrupt only ends the sleep early.
				Thread.sleep(delayTime);
			} catch (InterruptedException e) {
			}
		}
	}
}
