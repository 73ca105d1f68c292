// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry).
package com.ss.ttvideoengine;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
