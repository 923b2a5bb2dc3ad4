// Stand-in for the Samsung S-Pen SDK canvas state, not served by any registry: compile-level only, the methods
// TouchManager calls (their names are obfuscated in the SDK).
package com.samsung.spen.core.canvas;

public interface CanvasState {
    int h();
    boolean f();
    boolean g();
    boolean i();
    void a(float dx, float dy, boolean flag);
}
