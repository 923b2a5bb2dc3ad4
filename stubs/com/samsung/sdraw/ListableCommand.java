// Stand-in for the Samsung S-Pen SDK interface ListableCommand (not served by any registry): compile-level only,
// the method StrokeBasedSpriteModifyCommand overrides.
package com.samsung.sdraw;


public interface ListableCommand {
    void setIsList(boolean value);
}
