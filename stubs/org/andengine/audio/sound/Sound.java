// Stand-in for AndEngine's Sound. The stand-in plays no audio.
package org.andengine.audio.sound;

public class Sound {
    private float mVolume = 1;

    public void play() {
    }

    public void setVolume(final float pVolume) {
        mVolume = pVolume;
    }
}
