package org.andengine.opengl.util;

/**
 * Stand-in for AndEngine's GLState. There is no GL here: nothing is drawn.
 */
public class GLState {
    public void enableScissorTest() {
    }

    public void disableScissorTest() {
    }
}
