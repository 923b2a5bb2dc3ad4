// Stand-in for the Samsung S-Pen SDK gesture result, not served by any registry: compile-level only, used as a
// type.
package com.samsung.spen.lib.gesture;

public class SPenGestureInfo {}
