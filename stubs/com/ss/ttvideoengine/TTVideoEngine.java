// Stand-in for TTVideoEngine (Volcengine TTSDK player, not served by the registry). It decodes no
// media: a prepared source plays by the clock on the main looper, reporting prepared, load and
// playback states, progress ticks and completion to its VideoEngineCallback. Preload tasks report
// success with the requested size recorded as cached. No engines are pre-rendered.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.strategy.EngineStrategyListener;
import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.utils.Error;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the player with a clock instead of a decoder. The position is basePosition plus
 * the uptime elapsed since playStartedAt, capped at duration, and a tick re-posted on the main
 * looper every TICK_MS reports that position and completes the clip once it reaches the end.
 * Calling play before prepare has run only queues the start, and prepare succeeds a main-looper
 * turn later, so onPrepared and the first-frame info arrive asynchronously even though nothing is
 * loaded. Preload tasks are also posted to the main looper and kept in the shared pending map
 * until they run or cancelAllPreloadTasks removes them and reports each one as canceled.
 */
public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    public static final int LOAD_STATE_UNKNOWN = 0;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;

    /** Length the stand-in gives every clip, as it reads no media. */
    public static final int CLIP_DURATION_MS = 60_000;
    private static final int TICK_MS = 500;
    private static final int ERROR_NO_SOURCE = -499999;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // shared preload/strategy state
    private static final Map<String, Long> cachedSizes = new ConcurrentHashMap<>();
    private static final Map<PreloaderURLItem, Runnable> pendingTasks = new LinkedHashMap<>();
    private static final List<StrategySource> strategySources = new ArrayList<>();
    private static final Map<String, TTVideoEngine> preRenderEngines = new HashMap<>();
    private static int strategyType = -1;
    private static int strategyScene = -1;
    private static EngineStrategyListener strategyListener;

    private final Context context;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private StrategySource source;
    private VideoEngineCallback callback;
    private VideoEngineInfoListener engineInfoListener;
    private VideoInfoListener videoInfoListener;
    private View displayView;
    private int displayMode;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private int startTime;
    private int duration;
    private int basePosition;
    private long playStartedAt;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private boolean preparing;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean firstFrameReported;
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (released || playbackState != PLAYBACK_STATE_PLAYING) {
                return;
            }
            int pos = getCurrentPlaybackTime();
            if (pos >= duration) {
                complete();
                return;
            }
            if (callback != null) {
                callback.onCurrentPlaybackTimeUpdate(TTVideoEngine.this, pos);
            }
            MAIN.postDelayed(this, TICK_MS);
        }
    };

    public TTVideoEngine(Context context) {
        this.context = context;
    }

    // ---- source and listeners ----

    public void setSource(StrategySource source) {
        stopClock();
        this.source = source;
        prepared = false;
        preparing = false;
        firstFrameReported = false;
        basePosition = 0;
        duration = 0;
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    public StrategySource getStrategySource() {
        return source;
    }

    public String getVideoID() {
        return source == null ? null : source.vid();
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.engineInfoListener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoListener = listener;
    }

    public void setDisplayMode(View view, int mode) {
        this.displayView = view;
        this.displayMode = mode;
    }

    /**
     * The surface is only stored and nothing is ever drawn on it, unlike the real engine, which
     * renders video frames onto the surface it is given.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Same as setSurface here: the surface is only stored and nothing is drawn on it.
     */
    public void setSurfaceSync(Surface surface) {
        this.surface = surface;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public int getIntOption(int key) {
        Integer v = intOptions.get(key);
        return v == null ? 0 : v;
    }

    private PlaybackParams playbackParams = new PlaybackParams();

    /** Playback speed and other parameters; this stand-in keeps them (the clock runs at 1x). */
    public void setPlaybackParams(PlaybackParams params) {
        this.playbackParams = params == null ? new PlaybackParams() : params;
    }

    public PlaybackParams getPlaybackParams() {
        return playbackParams;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public void setStartTime(int startTimeMs) {
        this.startTime = Math.max(0, startTimeMs);
        if (prepared && playbackState != PLAYBACK_STATE_PLAYING) {
            basePosition = Math.min(this.startTime, duration);
        }
    }

    // ---- playback ----

    public void prepare() {
        if (released || prepared || preparing) {
            return;
        }
        preparing = true;
        MAIN.post(() -> {
            if (released || !preparing) {
                return;
            }
            preparing = false;
            if (source == null) {
                fail(new Error(ERROR_NO_SOURCE, "no source set"));
                return;
            }
            prepared = true;
            duration = CLIP_DURATION_MS;
            basePosition = Math.min(startTime, duration);
            if (callback != null) {
                callback.onPrepared(this);
                callback.onLoadStateChanged(this, LOAD_STATE_PLAYABLE);
            }
            if (playWhenPrepared) {
                playWhenPrepared = false;
                startClock();
            }
        });
    }

    public void play() {
        if (released) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            prepare();
            return;
        }
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        startClock();
    }

    public void pause() {
        playWhenPrepared = false;
        if (playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        basePosition = getCurrentPlaybackTime();
        stopClock();
        setPlaybackState(PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        playWhenPrepared = false;
        boolean wasActive = playbackState != PLAYBACK_STATE_STOPPED;
        stopClock();
        basePosition = 0;
        if (wasActive) {
            setPlaybackState(PLAYBACK_STATE_STOPPED);
        }
    }

    public void seekTo(int positionMs, SeekCompletionListener listener) {
        int target = Math.max(0, prepared ? Math.min(positionMs, duration) : positionMs);
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            playStartedAt = SystemClock.uptimeMillis();
        }
        basePosition = target;
        if (!prepared) {
            startTime = target;
        }
        if (listener != null) {
            MAIN.post(() -> listener.onCompletion(!released));
        }
    }

    public void releaseAsync() {
        released = true;
        playWhenPrepared = false;
        preparing = false;
        stopClock();
        playbackState = PLAYBACK_STATE_STOPPED;
        callback = null;
        surface = null;
    }

    public int getCurrentPlaybackTime() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            long elapsed = SystemClock.uptimeMillis() - playStartedAt;
            return (int) Math.min((long) duration, basePosition + elapsed);
        }
        return basePosition;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    private void startClock() {
        playStartedAt = SystemClock.uptimeMillis();
        setPlaybackState(PLAYBACK_STATE_PLAYING);
        if (!firstFrameReported) {
            firstFrameReported = true;
            if (engineInfoListener != null) {
                engineInfoListener.onVideoEngineInfos(new VideoEngineInfos(VideoEngineInfos.KEY_FIRST_FRAME));
            }
        }
        MAIN.removeCallbacks(tick);
        MAIN.postDelayed(tick, TICK_MS);
    }

    private void stopClock() {
        MAIN.removeCallbacks(tick);
    }

    private void complete() {
        stopClock();
        basePosition = duration;
        VideoEngineCallback cb = callback;
        if (cb != null) {
            cb.onCurrentPlaybackTimeUpdate(this, duration);
        }
        setPlaybackState(PLAYBACK_STATE_STOPPED);
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    private void fail(Error error) {
        stopClock();
        playbackState = PLAYBACK_STATE_ERROR;
        if (callback != null) {
            callback.onLoadStateChanged(this, LOAD_STATE_ERROR);
            callback.onError(error);
            callback.onPlaybackStateChanged(this, PLAYBACK_STATE_ERROR);
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        if (callback != null) {
            callback.onPlaybackStateChanged(this, state);
        }
    }

    @Override
    public String toString() {
        return "TTVideoEngine{vid=" + getVideoID() + ", state=" + playbackState + ", pos="
                + getCurrentPlaybackTime() + "/" + duration + "}";
    }

    // ---- static: utilities, preload and strategy ----

    public static String computeMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Bytes cached for a cache key (or vid) by finished preload tasks; 0 when none. */
    public static long quickGetCacheFileSize(String key) {
        if (key == null) {
            return 0L;
        }
        Long size = cachedSizes.get(key);
        return size == null ? 0L : size;
    }

    public static String getAllLogValues() {
        synchronized (pendingTasks) {
            return "cachedEntries=" + cachedSizes.size() + ", pendingPreloads=" + pendingTasks.size()
                    + ", strategySources=" + strategySources.size() + ", strategy=" + strategyType
                    + "/" + strategyScene;
        }
    }

    public static void addTask(PreloaderURLItem item) {
        if (item == null || item.source == null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (pendingTasks) {
                    if (pendingTasks.remove(item) == null) {
                        return;
                    }
                }
                DirectUrlSource src = item.source;
                String key = src.cacheKey();
                cachedSizes.put(key, item.preloadSize);
                if (src.vid() != null) {
                    cachedSizes.put(src.vid(), item.preloadSize);
                }
                PreLoaderItemCallBackInfo info =
                        new PreLoaderItemCallBackInfo(PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_SUCCEED);
                DataLoaderHelper.DataLoaderTaskProgressInfo progress = new DataLoaderHelper.DataLoaderTaskProgressInfo();
                progress.mVideoId = src.vid();
                progress.mKey = key;
                progress.mMediaSize = item.preloadSize;
                progress.mCacheSizeFromZero = item.preloadSize;
                info.preloadDataInfo = progress;
                IPreLoaderItemCallBackListener l = item.getCallBackListener();
                if (l != null) {
                    l.preloadItemInfo(info);
                }
            }
        };
        synchronized (pendingTasks) {
            pendingTasks.put(item, run);
        }
        MAIN.post(run);
    }

    public static void cancelAllPreloadTasks() {
        List<PreloaderURLItem> canceled;
        synchronized (pendingTasks) {
            canceled = new ArrayList<>(pendingTasks.keySet());
            for (Runnable r : pendingTasks.values()) {
                MAIN.removeCallbacks(r);
            }
            pendingTasks.clear();
        }
        for (PreloaderURLItem item : canceled) {
            IPreLoaderItemCallBackListener l = item.getCallBackListener();
            if (l != null) {
                l.preloadItemInfo(new PreLoaderItemCallBackInfo(PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL));
            }
        }
    }

    public static void enableEngineStrategy(int strategyType, int scene) {
        TTVideoEngine.strategyType = strategyType;
        TTVideoEngine.strategyScene = scene;
    }

    public static void setEngineStrategyListener(EngineStrategyListener listener) {
        strategyListener = listener;
    }

    public static void setStrategySources(List<? extends StrategySource> sources) {
        synchronized (strategySources) {
            strategySources.clear();
            if (sources != null) {
                strategySources.addAll(sources);
            }
        }
    }

    public static void clearAllStrategy() {
        synchronized (strategySources) {
            strategySources.clear();
        }
        synchronized (preRenderEngines) {
            for (TTVideoEngine e : preRenderEngines.values()) {
                e.releaseAsync();
            }
            preRenderEngines.clear();
        }
    }

    /** Takes the pre-rendered engine for vid out of the pool; the stand-in pre-renders none. */
    public static TTVideoEngine removePreRenderEngine(String vid) {
        synchronized (preRenderEngines) {
            return preRenderEngines.remove(vid);
        }
    }
}
