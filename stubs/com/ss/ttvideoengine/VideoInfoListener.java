// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public interface VideoInfoListener {
    boolean onFetchedVideoInfo(VideoModel model);
}
