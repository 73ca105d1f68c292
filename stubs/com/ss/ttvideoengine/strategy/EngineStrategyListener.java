// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry).
package com.ss.ttvideoengine.strategy;

import com.ss.ttvideoengine.TTVideoEngine;

public interface EngineStrategyListener {
    void onPreRenderEngineCreated(TTVideoEngine engine);
}
