// Stand-in for AndEngine's Background. Backgrounds are not drawn.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    protected Background() {
    }

    public Background(final Color pColor) {
    }
}
