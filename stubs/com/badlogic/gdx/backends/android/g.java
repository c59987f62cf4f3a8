// Stand-in for the obfuscated libgdx build's Android GLU.
package com.badlogic.gdx.backends.android;

public class g implements com.badlogic.gdx.graphics.g {
}
