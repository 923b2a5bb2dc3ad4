// Stand-in for the Samsung S-Pen SDK pin-up state, not served by any registry: compile-level only, the methods
// TouchManager calls (their names are obfuscated in the SDK).
package com.samsung.spen.core.video;

public interface CanvasState {
    boolean b();
    void a();
}
