// Stand-in for the Samsung S-Pen SDK (sdraw) marker for sprites with a fixed angle, not served by any registry:
// compile-level only.
package com.samsung.sdraw;

public interface FixedAngleSprite {}
