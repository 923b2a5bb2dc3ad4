// Stand-in for AndEngine's SoundFactory. It always gives a Sound, since none is played.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    public static void setAssetBasePath(final String pAssetBasePath) {
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        return new Sound();
    }
}
