// Stand-in for the obfuscated libgdx build's Android application activity. There is no GL here: the
// view it gives drives its listener on the main looper as a GL view would, and draws nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.h;

public class AndroidApplication extends Activity {
	private static final int FRAME_MILLIS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private c_2 listener;
	private GLView view;
	private boolean resumed, started;

	/** Initializes the application with its listener. */
	public void a(c_2 listener) {
		this.listener = listener;
	}

	/** Gives a view that creates, sizes and renders the listener, as g.b while it does. */
	public View b(c_2 listener) {
		this.listener = listener;
		com.badlogic.gdx.g.f = new AndroidGL20();
		view = new GLView(this, listener);
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		if (listener != null)
			listener.c();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (started && listener != null)
			listener.d();
		started = resumed = true;
		if (view != null)
			view.frames();
	}

	/** The listener's surface: its size is the view's. */
	private final class GLView extends View implements h, Runnable {
		private final c_2 listener;
		private boolean sized, created;

		GLView(Context context, c_2 listener) {
			super(context);
			this.listener = listener;
			setBackgroundColor(0xff000000);
		}

		/**
		 * Like a GL thread's frame: creates and sizes the listener after a size change, renders,
		 * and asks for the next frame while the activity is resumed.
		 */
		@Override
		public void run() {
			if (!resumed || !isAttachedToWindow())
				return;
			if (sized) {
				sized = false;
				com.badlogic.gdx.g.b = this;
				if (!created) {
					created = true;
					listener.a();
				}
				listener.a(getWidth(), getHeight());
			}
			if (created)
				listener.a_();
			handler.postDelayed(this, FRAME_MILLIS);
		}

		void frames() {
			handler.removeCallbacks(this);
			handler.post(this);
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			frames();
		}

		@Override
		protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
			super.onSizeChanged(width, height, oldWidth, oldHeight);
			sized = true;
			frames();
		}

		@Override
		public boolean a() {
			return false;
		}

		@Override
		public boolean a(String extension) {
			return false;
		}

		@Override
		public com.badlogic.gdx.graphics.c b() {
			return null;
		}

		@Override
		public com.badlogic.gdx.graphics.d c() {
			return null;
		}

		@Override
		public com.badlogic.gdx.graphics.e d() {
			return null;
		}

		@Override
		public int e() {
			return getWidth();
		}

		@Override
		public int f() {
			return getHeight();
		}

		@Override
		public float g() {
			return 1000f / FRAME_MILLIS;
		}

		@Override
		public void h() {
		}
	}
}
