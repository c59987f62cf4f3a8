// Stand-in for the obfuscated libgdx build's GLU interface.
package com.badlogic.gdx.graphics;

public interface g {
}
