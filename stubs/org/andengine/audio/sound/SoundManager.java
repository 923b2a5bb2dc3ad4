package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager: a token, as the stand-in plays no audio.
 */
public class SoundManager {
}
