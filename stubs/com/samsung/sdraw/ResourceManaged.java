// Stand-in for the Samsung S-Pen SDK (sdraw) interface of components under a SystemResourceMonitor, not served by
// any registry: compile-level only.
package com.samsung.sdraw;

interface ResourceManaged {
    void setResourceMonitor(SystemResourceMonitor monitor);
    void setResourcePolicy(SystemResourceMonitor.MainResource policy);
}
