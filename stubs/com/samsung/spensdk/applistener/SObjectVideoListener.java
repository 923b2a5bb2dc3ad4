// Stand-in for the Samsung S-Pen SDK video object listener, not served by any registry: compile-level only.
package com.samsung.spensdk.applistener;

import com.samsung.samm.common.SObjectVideo;

public interface SObjectVideoListener {
    boolean onVideoObjectPlay(SObjectVideo videoObject);
}
