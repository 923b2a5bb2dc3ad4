// Stand-in for the Samsung S-Pen SDK (sdraw) bounds source, not served by any registry: compile-level only, the
// listener SettingDialog implements.
package com.samsung.sdraw;

public interface BoundsChangeSource {
    interface BoundsChangeListener {
        void onBoundsChanged(boolean isCropped, int diffTop, int diffLeft, int diffBottom, int diffRight);
    }
}
