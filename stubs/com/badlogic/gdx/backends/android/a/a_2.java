// Stand-in for the obfuscated libgdx build's live-wallpaper application interface.
package com.badlogic.gdx.backends.android.a;

import android.service.wallpaper.WallpaperService;

import java.util.List;

public interface a_2 {
	/** Logs a message. */
	void a(String tag, String message);

	void a(String tag, String message, Throwable exception);

	com.badlogic.gdx.b_2 b();

	/** Logs an error. */
	void b(String tag, String message);

	com.badlogic.gdx.h b_();

	WallpaperService.Engine c();

	WallpaperService d();

	com.badlogic.gdx.c_2 e();

	List f();

	h g();
}
