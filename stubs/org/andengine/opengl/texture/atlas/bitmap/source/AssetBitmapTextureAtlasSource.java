// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: names an image asset. Only
// backgrounds use it, and they are not drawn.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
        return new AssetBitmapTextureAtlasSource();
    }
}
