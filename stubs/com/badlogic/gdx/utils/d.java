// Stand-in for the obfuscated libgdx build's natives loader: there are no natives to load here.
package com.badlogic.gdx.utils;

public final class d {
	public static void a() {
	}
}
