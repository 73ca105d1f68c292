// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): the result of one
// preload task. Keys: 2 succeeded, 3 failed, 5 canceled.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public class PreLoaderItemCallBackInfo {
    public static final int KEY_IS_PRELOAD_END_SUCCEED = 2;
    public static final int KEY_IS_PRELOAD_END_FAIL = 3;
    public static final int KEY_IS_PRELOAD_END_CANCEL = 5;

    private final int key;
    public DataLoaderHelper.DataLoaderTaskProgressInfo preloadDataInfo;
    public Error preloadError;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
