// Stand-in for the Samsung S-Pen SDK setting view change listener, not served by any registry: compile-level
// only, used as a type.
package com.samsung.spensdk.applistener;

public interface SettingViewChangeListener {}
