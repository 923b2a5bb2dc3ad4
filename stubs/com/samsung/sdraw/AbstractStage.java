// Stand-in for the Samsung S-Pen SDK (sdraw) stage, not served by any registry: compile-level only, the members
// StrokeBasedSpriteModifyCommand uses.
package com.samsung.sdraw;

public class AbstractStage {
    public AbstractModeContext mModeContext;

    public void relocateFrontAndBackSprites() {}
    public void handleOutOfMemory() {}
}
