// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): one preload task,
// the first preloadSize bytes of a direct-URL source.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.source.DirectUrlSource;

public class PreloaderURLItem {
    public final DirectUrlSource source;
    public final long preloadSize;
    private IPreLoaderItemCallBackListener listener;

    public PreloaderURLItem(DirectUrlSource source, long preloadSize) {
        this.source = source;
        this.preloadSize = preloadSize;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }

    public IPreLoaderItemCallBackListener getCallBackListener() {
        return listener;
    }
}
