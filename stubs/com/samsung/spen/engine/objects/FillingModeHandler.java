// Stand-in for the Samsung S-Pen SDK selected object provider, not served by any registry: compile-level only,
// the method HoverPointerManager calls.
package com.samsung.spen.engine.objects;

import com.samsung.samm.common.SObject;
import java.util.LinkedList;

public interface FillingModeHandler {
    LinkedList<SObject> getSelectedObjects(boolean update);
}
