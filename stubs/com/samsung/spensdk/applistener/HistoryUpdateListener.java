// Stand-in for the Samsung S-Pen SDK history listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

public interface HistoryUpdateListener {
    void onHistoryChanged(boolean undoable, boolean redoable);
}
