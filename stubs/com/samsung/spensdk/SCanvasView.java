// Stand-in for the Samsung S-Pen SDK canvas view, not served by any registry: compile-level only, used as a
// type.
package com.samsung.spensdk;

public class SCanvasView {}
