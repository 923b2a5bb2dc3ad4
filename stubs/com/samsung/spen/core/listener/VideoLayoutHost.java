// Stand-in for the Samsung S-Pen SDK video layout host, not served by any registry: compile-level only, the
// method VideoManager calls.
package com.samsung.spen.core.listener;

import com.samsung.spensdk.applistener.SObjectVideoListener;

public interface VideoLayoutHost {
    void onSetOnSCanvasLayoutVideoObjectListener(SObjectVideoListener listener);
}
