// Stand-in for the Samsung S-Pen SDK color picker listener, not served by any registry: compile-level only, used
// as a type.
package com.samsung.spensdk.applistener;

public interface ColorPickerColorChangeListener {}
