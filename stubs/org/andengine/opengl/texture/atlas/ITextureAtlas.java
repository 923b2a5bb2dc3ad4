// Stand-in for AndEngine's ITextureAtlas and its state listener. Atlases load nothing here, so
// the listener is never called.
package org.andengine.opengl.texture.atlas;

public interface ITextureAtlas<T> {
    interface ITextureAtlasStateListener<T> {
        class TextureAtlasStateAdapter<T> implements ITextureAtlasStateListener<T> {
            public void onTextureAtlasSourceLoadExeption(final ITextureAtlas<T> pTextureAtlas, final T pTextureAtlasSource, final Throwable pThrowable) {
            }
        }
    }
}
