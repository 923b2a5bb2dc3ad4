package org.andengine.audio.sound.exception;

/**
 * Stand-in for AndEngine's SoundReleasedException (unchecked).
 */
public class SoundReleasedException extends RuntimeException {
}
