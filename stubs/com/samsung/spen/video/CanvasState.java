// Stand-in for the Samsung S-Pen SDK interface CanvasState (not served by any registry): compile-level only,
// the methods VideoManager overrides.
package com.samsung.spen.video;

import com.samsung.samm.common.SObjectVideo;
import com.samsung.spen.canvas.CanvasConfig;
import com.samsung.spen.core.listener.VideoLayoutHost;
import com.samsung.spensdk.applistener.SObjectVideoListener;

public interface CanvasState {
    void initialize(CanvasConfig canvasConfig, VideoLayoutHost layoutVideoHost);
    boolean playVideoObject(SObjectVideo videoObject);
    boolean stopVideo();
    boolean hasVideoView();
    boolean isVideoPlaying();
    boolean resumeVideo();
    boolean pauseVideo();
    void setVideoListener(SObjectVideoListener listener);
}
