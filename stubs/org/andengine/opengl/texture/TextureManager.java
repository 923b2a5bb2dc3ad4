// Stand-in for AndEngine's TextureManager: a token, as no textures are uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
