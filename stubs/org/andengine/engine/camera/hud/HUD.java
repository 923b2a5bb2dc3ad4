// Stand-in for AndEngine's HUD: a scene fixed to a camera, updated by that camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
}
