// Stand-in for the Samsung S-Pen SDK setting view show listener, not served by any registry: compile-level only,
// used as a type.
package com.samsung.spensdk.applistener;

public interface SettingViewShowListener {}
