// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): one info event of
// the engine (key names the event).
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    public static final String KEY_FIRST_FRAME = "renderStart";

    private final String key;

    public VideoEngineInfos(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
