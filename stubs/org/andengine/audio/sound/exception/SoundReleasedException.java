// Stand-in for AndEngine's SoundReleasedException (unchecked).
package org.andengine.audio.sound.exception;

public class SoundReleasedException extends RuntimeException {
}
