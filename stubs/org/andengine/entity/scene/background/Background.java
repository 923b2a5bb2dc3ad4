package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Background. Backgrounds are not drawn.
 */
public class Background {
    protected Background() {
    }

    public Background(final Color pColor) {
    }
}
