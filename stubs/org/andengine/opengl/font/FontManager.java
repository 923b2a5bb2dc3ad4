package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager: a token, as no glyph textures are made.
 */
public class FontManager {
}
