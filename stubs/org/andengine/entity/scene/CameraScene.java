// Stand-in for AndEngine's CameraScene: a Scene that keeps its camera. Its coordinates are the
// camera's, which here start at the scene origin.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
    protected Camera mCamera;

    public CameraScene() {
    }

    public CameraScene(final Camera pCamera) {
        mCamera = pCamera;
    }
}
