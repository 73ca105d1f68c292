// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): holds the
// strategy switches shared by all engines.
package com.ss.ttvideoengine.strategy;

public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    private volatile boolean releasePreRenderByLRU;

    public static StrategyManager instance() {
        return INSTANCE;
    }

    public void enableReleasePreRenderEngineInstanceByLRU(boolean enable) {
        releasePreRenderByLRU = enable;
    }

    public boolean isReleasePreRenderEngineInstanceByLRU() {
        return releasePreRenderByLRU;
    }
}
