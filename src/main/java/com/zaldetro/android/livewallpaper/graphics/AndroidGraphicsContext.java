/*
 * Supplies the graphics backend for a libgdx-based wallpaper. On the first surface it picks an
 * OpenGL ES 2.0 wrapper if EGL offers a matching config. Otherwise it uses a GL10 wrapper,
 * upgraded to GL11 unless the renderer or device model is one of those excluded. setupGraphics
 * publishes the chosen wrappers and bufferManager into static fields of com.badlogic.gdx.g, which
 * the extension check later reads. WallpaperRenderer.onSurfaceChanged writes width and height
 * directly.
 */
package com.zaldetro.android.livewallpaper.graphics;

import android.opengl.EGL14;
import android.os.Build;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.a_2;
import com.badlogic.gdx.graphics.f;
import com.badlogic.gdx.graphics.g;
import com.badlogic.gdx.h;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public final class AndroidGraphicsContext implements h {
	
	/**
	 * When config.a is false, the EGL probe is skipped and the GL10 path is always taken.
	 */
	private a_2 config = new a_2();
	
	int width;
	int height;
	f currentGL;
	com.badlogic.gdx.graphics.c gl10Graphics;
	com.badlogic.gdx.graphics.d gl11Graphics;
	com.badlogic.gdx.graphics.e gl20Graphics;
	g bufferManager;
	
	/**
	 * Filled on the first extension query and reused afterwards.
	 */
	String extensions;
	
	private float defaultFps;
	private com.badlogic.gdx.math.h fpsCounter = new com.badlogic.gdx.math.h(5);
	
	/**
	 * Only the first call does any work; after that one wrapper is non-null, and later surfaces
	 * keep the wrappers chosen first.
	 */
	public final void setupGraphics(final GL10 gl10) {
		if (gl10Graphics == null && gl20Graphics == null) {
			boolean gl20Available = false;
			// Opens the default display only to count configs with at least 4 bits per color
			// channel that support ES 2.0, then terminates it; up to 10 configs are requested, but
			// only the count is used.
			if (config.a) {
				EGL10 egl = (EGL10) EGLContext.getEGL();
				EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
				int version[] = new int[2];
				egl.eglInitialize(display, version);
		
				int[] attribs = new int[] {
						EGL10.EGL_RED_SIZE, 4,
						EGL10.EGL_GREEN_SIZE, 4,
						EGL10.EGL_BLUE_SIZE, 4,
						EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
						EGL10.EGL_NONE
				};
		
				EGLConfig[] configs = new EGLConfig[10];
				int[] numConfigs = new int[1];
				egl.eglChooseConfig(display, attribs, configs, 10, numConfigs);
				egl.eglTerminate(display);
				gl20Available = numConfigs[0] > 0;
			}
			if(gl20Available) {
				gl20Graphics = new AndroidGL20();
				currentGL = gl20Graphics;
			}
			else {
				// setup GL11 if it's there, if not GL10
				gl10Graphics = new  GL10Graphics(gl10);
				currentGL = gl10Graphics;
				if (gl10 instanceof GL11) {
					final String renderer = gl10.glGetString(GL10.GL_RENDERER);					
					// Plain GL10 is kept when the renderer string is missing or contains
					// pixelflinger, or when the model matches one of those listed.
					if(renderer != null && !renderer.toLowerCase().contains("pixelflinger") && !Build.MODEL.equals("MB200") && !Build.MODEL.equals("MB220") && !Build.MODEL.contains("Behold")) {
						this.gl11Graphics = new GL11Graphics((GL11) gl10);
						// gl10Graphics then also points at the GL11 wrapper, which extends
						// GL10Graphics.
						gl10Graphics = gl11Graphics;
					}
				}				
			}
			
			this.bufferManager = new com.badlogic.gdx.backends.android.g();

			// When ES 2.0 is chosen, the GL10 and GL11 slots receive null.
			com.badlogic.gdx.g.f = currentGL;
			com.badlogic.gdx.g.g = gl10Graphics;
			com.badlogic.gdx.g.h = gl11Graphics;
			com.badlogic.gdx.g.i = gl20Graphics;
			com.badlogic.gdx.g.j = bufferManager;
			
			com.badlogic.gdx.g.a.a("AndroidGraphics", "OGL renderer: " + gl10.glGetString(GL10.GL_RENDERER));
			com.badlogic.gdx.g.a.a("AndroidGraphics", "OGL vendor: " + gl10.glGetString(GL10.GL_VENDOR));
			com.badlogic.gdx.g.a.a("AndroidGraphics", "OGL version: " + gl10.glGetString(GL10.GL_VERSION));
			com.badlogic.gdx.g.a.a("AndroidGraphics", "OGL extensions: " + gl10.glGetString(GL10.GL_EXTENSIONS));
		}		
	}
	/**
	 * True only when the ES 2.0 path was chosen.
	 */
	@Override
	public boolean a() {
		return (this.gl20Graphics != null);
	}

	/**
	 * Substring match against the extension string, which is fetched from the published current
	 * GL, so setupGraphics must have run first.
	 */
	@Override
	public boolean a(String extension) {
		if (extensions == null)
			extensions = com.badlogic.gdx.g.f.glGetString(GL10.GL_EXTENSIONS);
		return this.extensions.contains(extension);
	}

	@Override
	public com.badlogic.gdx.graphics.c b() {
		return this.gl10Graphics;
	}

	@Override
	public com.badlogic.gdx.graphics.d c() {
		return this.gl11Graphics;
	}

	@Override
	public com.badlogic.gdx.graphics.e d() {
		return this.gl20Graphics;
	}

	@Override
	public int e() {
		return this.width;
	}

	@Override
	public int f() {
		return this.height;
	}

	@Override
	public void h() {
	}

	/**
	 * Falls back to defaultFps while the counter reports 0.
	 */
	@Override
	public float g() {
		return (this.fpsCounter.a() == 0) ? this.defaultFps
				: this.fpsCounter.a();
	}

}
