// Stand-in for the obfuscated libgdx build's file handle, reading the app's Android assets.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class a {
	private final AssetManager assets;
	private final String path;

	/**
	 * @param assets the assets the file is read from
	 * @param path the file's path inside the assets, folders separated by "/"
	 */
	public a(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	/** The folder holding this file. */
	public a a() {
		int slash = path.lastIndexOf('/');
		return new a(assets, slash < 0 ? "" : path.substring(0, slash));
	}

	/** The file of the given name inside this folder. */
	public a a(String name) {
		return new a(assets, path.length() == 0 ? name : path + "/" + name);
	}

	/** Opens the file for reading. */
	public InputStream b() throws IOException {
		return assets.open(path);
	}
}
