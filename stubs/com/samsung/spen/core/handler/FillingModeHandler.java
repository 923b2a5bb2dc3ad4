// Stand-in for the Samsung S-Pen SDK filling mode handler, not served by any registry: compile-level only, the
// method TouchManager calls (its name is obfuscated in the SDK).
package com.samsung.spen.core.handler;

public interface FillingModeHandler {
    void f();
}
