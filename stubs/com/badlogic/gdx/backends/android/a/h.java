// Stand-in for the obfuscated libgdx build's live-wallpaper input, returned by a_2.g().
package com.badlogic.gdx.backends.android.a;

public class h {
}
