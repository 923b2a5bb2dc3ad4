package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions. Filtering only matters for drawing.
 */
public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
