// Stand-in for the Samsung S-Pen SDK interface SpriteCommand (not served by any registry): compile-level only,
// the methods StrokeBasedSpriteModifyCommand overrides.
package com.samsung.sdraw;

import android.graphics.RectF;

public interface SpriteCommand {
    RectF redo();
    RectF undo();
    boolean contains(AbstractSprite sprite);
    void notifyRedoEvent();
    void notifyUndoEvent();
}
