// Stand-in for the obfuscated libgdx build's Android application configuration.
package com.badlogic.gdx.backends.android;

public class a_2 {
	/** Whether to use GL20 when the device has it. */
	public boolean a;
}
