/*
 * Base wallpaper service that answers the queries of the interface it implements. It exposes the
 * graphics context, the listener list and the Android platform type. Several accessors return
 * null, and the error and debug log calls do nothing. The static block runs a library initializer
 * before any instance exists.
 */
package com.zaldetro.android.livewallpaper.graphics;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.backends.android.a.a_2;
import com.badlogic.gdx.c_2;
import com.badlogic.gdx.h;

import java.util.ArrayList;
import java.util.List;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class LibgdxWallpaperService extends GLWallpaperService implements a_2 {

    static {
        com.badlogic.gdx.utils.d.a();
    }

    /**
     * Never assigned here; b_() returns whatever a subclass stores.
     */
    protected AndroidGraphicsContext graphicsContext;
    protected final List listeners = new ArrayList();
    protected boolean enabled = true;
    /**
     * Threshold for a(tag, message): at 2 or above messages go to Log.i, and lower values silence
     * them.
     */
    protected int logLevel = 2;

    @Override
    public void a(final String tag, final String message) {
        if (logLevel >= 2)
            Log.i(tag, message);
    }

    @Override
    public void a(final String tag, final String message,
                  final Throwable exception) {
    }

    @Override
    public b_2 b() {
        return b_2.Android;
    }

    @Override
    public void b(final String tag, final String message) {
    }

    @Override
    public h b_() {
        return graphicsContext;
    }

    @Override
    public Engine c() {
        return null;
    }

    @Override
    public WallpaperService d() {
        return this;
    }

    @Override
    public c_2 e() {
        return null;
    }

    @Override
    public List f() {
        return listeners;
    }

    @Override
    public com.badlogic.gdx.backends.android.a.h g() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * START_STICKY asks Android to recreate the service after it is killed; the intent itself is
     * ignored.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return Service.START_STICKY;
    }

}
