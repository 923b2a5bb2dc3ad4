// Stand-in for AndEngine's GLState. There is no GL here: nothing is drawn.
package org.andengine.opengl.util;

public class GLState {
    public void enableScissorTest() {
    }

    public void disableScissorTest() {
    }
}
