// Stand-in for the Samsung S-Pen SDK interface SystemThreadUnit (not served by any registry): compile-level only,
// the methods SystemResourceMonitor overrides.
package com.samsung.sdraw;


public interface SystemThreadUnit {
    void process();
    void cleanUp();
}
