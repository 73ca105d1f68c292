// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): progress info of a
// data-loader (preload) task.
package com.ss.ttvideoengine;

public class DataLoaderHelper {
    public static class DataLoaderTaskProgressInfo {
        public String mVideoId;
        public String mKey;
        public long mMediaSize;
        public long mCacheSizeFromZero;
    }
}
