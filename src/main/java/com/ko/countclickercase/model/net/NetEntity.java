package com.ko.countclickercase.model.net;

import com.parse.ParseObject;

/**
 * Common base of the Parse rows. The screens copy raw getString() results into the setters, and
 * ParseObject.put rejects null, so a null value clears the column instead.
 */
abstract class NetEntity extends ParseObject {

    void putOrRemove(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }
}
