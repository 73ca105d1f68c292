// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): a play source the
// engine and its preload strategy work on, named by a video id and carrying a caller tag.
package com.ss.ttvideoengine.strategy.source;

public interface StrategySource {
    String vid();

    Object tag();
}
