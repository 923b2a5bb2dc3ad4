// Stand-in for AndEngine's EngineOptions: fullscreen, orientation and the camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();

    /**
     * The resolution policy is dropped here, while AndEngine's EngineOptions keeps it for
     * getResolutionPolicy.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public AudioOptions getAudioOptions() {
        return mAudioOptions;
    }

    /**
     * The stand-in plays no audio.
     */
    public static class AudioOptions {
        /**
         * Ignores the flag, while AndEngine's AudioOptions stores it for needsSound().
         */
        public AudioOptions setNeedsSound(final boolean pNeedsSound) {
            return this;
        }
    }
}
