// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry): playback events;
// every method has an empty default so listeners override only what they need.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineCallback {
    /** 0 unknown, 1 playable, 2 stalled, 3 error. */
    default void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    /** 0 stopped, 1 playing, 2 paused, 3 error. */
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    default void onPrepared(TTVideoEngine engine) {
    }

    default void onError(Error error) {
    }

    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {
    }

    default void onCompletion(TTVideoEngine engine) {
    }
}
