// Stand-in for the obfuscated libgdx build's GL20 interface.
package com.badlogic.gdx.graphics;

public interface e extends f {
}
