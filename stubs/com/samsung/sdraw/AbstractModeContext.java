// Stand-in for the Samsung S-Pen SDK (sdraw) mode context, not served by any registry: compile-level only, the
// event bus StrokeBasedSpriteModifyCommand posts to (the bus type's own name is not known).
package com.samsung.sdraw;

public class AbstractModeContext {
    public EventBusManager mEventBusManager;

    public static class EventBusManager {
        public void post(Object event) {}

        public class OnObjectChanged {
            public OnObjectChanged(ObjectInfo info, boolean undo, boolean redo) {}
        }
    }
}
