package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: a token, as no textures are uploaded.
 */
public class TextureManager {
}
