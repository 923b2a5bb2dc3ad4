// Stand-in for the Samsung S-Pen SDK selection helper, not served by any registry: compile-level only.
package com.samsung.spen.core.selection;

public interface SelectionHelper {
    void clearSelection();
}
