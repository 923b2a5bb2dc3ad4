package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITextureRegion: the size of an image placed on an atlas.
 */
public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
