// Stand-in for the obfuscated libgdx build's application type.
package com.badlogic.gdx;

public enum b_2 {
	Android
}
