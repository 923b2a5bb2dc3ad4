// Stand-in for the Samsung S-Pen SDK (sdraw) object info, not served by any registry: compile-level only.
package com.samsung.sdraw;

public class ObjectInfo {
    public void setID(int id) {}
}
