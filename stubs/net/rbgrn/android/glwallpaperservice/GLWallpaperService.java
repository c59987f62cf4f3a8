// Stand-in for the GL wallpaper service. There is no GL device here: its engine hands the renderer
// a GL that does nothing, and draws frames on the main looper while the wallpaper is visible.
package net.rbgrn.android.glwallpaperservice;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLWallpaperService extends WallpaperService {
	private static final int FRAME_MILLIS = 16;

	@Override
	public Engine onCreateEngine() {
		return new GLEngine();
	}

	public class GLEngine extends Engine implements Runnable {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class[] { GL10.class, GL11.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return neutral(method.getReturnType());
					}
				});
		private m renderer;

		public void setRenderer(m renderer) {
			this.renderer = renderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(gl, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(gl, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			handler.removeCallbacks(this);
			if (visible)
				handler.post(this);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			super.onDestroy();
		}

		/** Draws a frame and asks for the next. */
		@Override
		public void run() {
			renderer.onDrawFrame(gl);
			handler.postDelayed(this, FRAME_MILLIS);
		}
	}

	/** What the GL answers: "" for strings, zero, false or null otherwise. */
	private static Object neutral(Class<?> type) {
		if (type == String.class)
			return "";
		if (type == boolean.class)
			return false;
		if (type == void.class || !type.isPrimitive())
			return null;
		return type == float.class ? (Object) 0f : type == long.class ? (Object) 0L : (Object) 0;
	}
}
