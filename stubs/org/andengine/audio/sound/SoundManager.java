// Stand-in for AndEngine's SoundManager: a token, as the stand-in plays no audio.
package org.andengine.audio.sound;

public class SoundManager {
}
