// Stand-in for the Samsung S-Pen SDK hover scroll listener, not served by any registry: compile-level only.
package com.samsung.spen.hover;

public interface HoverScrollListener {
    void onScrollState(int state);
    void onScrollFinished();
}
