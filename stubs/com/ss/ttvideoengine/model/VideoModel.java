// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): the video info a
// vid source fetches from the server. Direct-URL sources fetch none.
package com.ss.ttvideoengine.model;

public class VideoModel {
    public final String vid;

    public VideoModel(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        return "VideoModel{vid=" + vid + "}";
    }
}
