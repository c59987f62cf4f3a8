// Stand-in for the obfuscated libgdx build's GL10 interface.
package com.badlogic.gdx.graphics;

public interface c extends f {
}
