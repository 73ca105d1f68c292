// Stand-in for TTVideoEngine's PlaybackParams (Volcengine TTSDK player, not served by the
// registry): the playback speed passed to TTVideoEngine.setPlaybackParams.
package com.ss.ttvideoengine;

public class PlaybackParams {
    private float speed = 1f;

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }
}
