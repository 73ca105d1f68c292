// Stand-in for the CSJ/Pangle ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk, not served by the registry):
// a reward video. The stand-in shows nothing on screen: showRewardVideoAd plays the ad by the clock
// (shown, PLAY_MS later completed with a valid reward, then closed). closePlaying() is the user
// closing the playing ad before its end (a test's own call): it closes with no reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    /** How long the stand-in's reward video plays. */
    public static final long PLAY_MS = 5_000L;
    /** Reward type of a normal reward. */
    public static final int REWARD_TYPE_DEFAULT = 0;
    /** Ad type of a normal (non-playable) reward video. */
    public static final int REWARD_VIDEO_AD_TYPE_NORMAL = 0;

    private final AdSlot slot;
    private RewardAdInteractionListener rewardListener;
    private TTAdInteractionListener adInteractionListener;
    private boolean shown;
    private static TTRewardVideoAd playing;
    private Handler main;
    private final Runnable end = this::end;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getRewardVideoAdType() {
        return REWARD_VIDEO_AD_TYPE_NORMAL;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.rewardListener = listener;
    }

    public void setAdInteractionListener(TTAdInteractionListener listener) {
        this.adInteractionListener = listener;
    }

    /** Plays once; a second show of the same ad reports a video error. */
    public void showRewardVideoAd(Activity activity) {
        main = new Handler(Looper.getMainLooper());
        if (shown || activity == null || activity.isFinishing()) {
            main.post(() -> {
                if (rewardListener != null) {
                    rewardListener.onVideoError();
                }
            });
            return;
        }
        shown = true;
        main.post(() -> {
            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
        });
        playing = this;
        main.postDelayed(end, PLAY_MS);
    }

    private void end() {
        if (playing == this) playing = null;
        RewardAdInteractionListener l = rewardListener;
        if (l == null) {
            return;
        }
        String name = slot.getRewardName();
        l.onVideoComplete();
        l.onRewardVerify(true, 1, name, 0, "");
        Bundle extra = new Bundle();
        extra.putInt("reward_extra_key_error_code", 0);
        extra.putString("reward_extra_key_error_msg", "");
        extra.putString("reward_extra_key_reward_name", name);
        extra.putInt("reward_extra_key_reward_amount", 1);
        extra.putFloat("reward_extra_key_reward_propose", 1f);
        l.onRewardArrived(true, REWARD_TYPE_DEFAULT, extra);
        l.onAdClose();
    }

    /** The user closes the playing reward video before its end: it closes without a reward. */
    public static boolean closePlaying() {
        TTRewardVideoAd ad = playing;
        if (ad == null) {
            return false;
        }
        playing = null;
        ad.main.removeCallbacks(ad.end);
        if (ad.rewardListener != null) {
            ad.rewardListener.onAdClose();
        }
        return true;
    }
}
