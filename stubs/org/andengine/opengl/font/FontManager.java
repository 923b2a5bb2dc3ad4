// Stand-in for AndEngine's FontManager: a token, as no glyph textures are made.
package org.andengine.opengl.font;

public class FontManager {
}
