// Stand-in for the Samsung S-Pen SDK video object, not served by any registry: compile-level only, the members
// VideoObjectCodec and VideoManager call.
package com.samsung.samm.common;

public class SObjectVideo extends SObject {
    private String videoPath, videoURL;

    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String path) { videoPath = path; }
    public String getVideoURL() { return videoURL; }
    public void setVideoURL(String url) { videoURL = url; }
}
