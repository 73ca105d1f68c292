/*
 * Turns video engine callbacks into calls on a VideoPlayerManager's optional callbacks and keeps
 * playback numbers in shared Ref holders. Load states are only logged, except state 1, which goes
 * to onStateChange. Playback states 0 and 2 resolve duration and position, pass them to owner
 * callbacks and to handleEngineEvent with the previous state from stateRef, then overwrite
 * stateRef. Playback state 1 times the first frame once and requests audio focus, while time
 * updates refill the Refs that later fallbacks read.
 */
package app.ads

import android.os.SystemClock
import android.util.Log
import activity.AppHelper
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.ui.utils.AudioFocusHelper
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.utils.Error
import app.util.CommonUtils
import app.ads.VideoSourceUtils.logDebug
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are mutable boxes, so values written here stay visible to whoever passed them in
 * and to later callbacks; engine may be null, engineCopy may not.
 */
class VideoEngineListener
    (
    private val durationRef: Ref.IntRef,
    private val positionRef: Ref.IntRef,
    private val owner: VideoPlayerManager,
    private val playParams: PlayItem,
    private val startTimeRef: Ref.LongRef,
    private val startElapsed: Long,
    private val engine: TTVideoEngine?,
    private val cacheSizeRef: Ref.LongRef,
    private val statsHolder: FloatGoldJobPresent.JobRecord,
    private val stateRef: Ref.IntRef,
    private val engineCopy: TTVideoEngine
) : VideoEngineCallback {
    override fun onLoadStateChanged(engine: TTVideoEngine, state: Int) {
        super.onLoadStateChanged(engine, state)
        var tip = ""

        // Codes outside 0 to 3 log with an empty tip.
        when (state) {
            0 -> {
                tip = "播放器状态未知"
            }

            1 -> {
                tip = "播放器可播放状态"
            }

            2 -> {
                tip = "播放器状态停滞"
            }

            3 -> {
                tip = "播放器状态错误"
            }
        }

        CommonUtils.logXError("video onLoadStateChanged $tip", "TTVideoEngineMyLog")


        when (state) {
            0 -> {

            }

            // Only the playable state is forwarded; the other branches do nothing beyond the log.
            1 -> {
                owner.onStateChange?.invoke(engine, playParams, state)

            }

            2 -> {

            }

            3 -> {

            }
        }
    }

    override fun onPlaybackStateChanged(engine: TTVideoEngine, state: Int) {
        super.onPlaybackStateChanged(engine, state)
        var tip = ""

        when (state) {
            0 -> {
                tip = "停止播放"
            }

            1 -> {
                tip = "开始播放"
            }

            2 -> {
                tip = "暂停播放"
            }

            3 -> {
                tip = "播放错误"

            }
        }

        CommonUtils.logXError("video onPlaybackStateChanged $tip", "TTVideoEngineMyLog")


        when (state) {
            0 -> {
                statsHolder.done = false
                // Engine values win when valid, else the Refs saved by time updates: a duration of
                // 0 before metadata falls back to durationRef, while a position of 0 is kept and
                // only a negative one falls back.
                val actualDur = engine.duration.takeIf { it > 0 } ?: durationRef.element
                val actualPos = engine.currentPlaybackTime.takeIf { it >= 0 }
                    ?: positionRef.element
                owner.onRenderStart?.invoke(engine, playParams, state, actualDur, actualPos)
                // The previous state is read from stateRef here, so the write to stateRef must
                // stay after this call.
                VideoPlayerManager.handleEngineEvent(
                    owner, stateRef.element, engine, playParams, state, actualDur, actualPos
                )
                stateRef.element = 0
            }

            1 -> {
                // 首帧到达：计算耗时、统计缓存命中情况
                if (0L == startTimeRef.element) {
                    startTimeRef.element = SystemClock.elapsedRealtime() - startElapsed
                    // The cache size is read only when a pre-rendered engine was passed and no
                    // size is stored yet, keyed by the callback engine's video ID.
                    this.engine?.let {
                        if (0L == cacheSizeRef.element) cacheSizeRef.element =
                            TTVideoEngine.quickGetCacheFileSize(engine.videoID)
                    }

                    if (owner.isDebugEnvironment) {
                        CommonUtils.logXError(
                            "video：${engine.videoID} 首帧 cost ${startTimeRef.element}",
                            "TTVideoEngineMyLog"
                        )

                        // Debug-only panel text; the level line appears only when preloadKey is
                        // non-empty.
                        val info =
                            "vid:${engine.videoID}\n" +
                                    (if (owner.preloadKey.isNotEmpty()) "剧等级:${owner.preloadKey}\n" else "") +
                                    "首帧(自算):${startTimeRef.element}ms\n" +
                                    "命中预渲染:${this.engine != null}\n" +
                                    "命中缓存:${cacheSizeRef.element > 0}\n" +
                                    "缓存大小:${AppHelper.formatFileSize(cacheSizeRef.element)}\n" +
                                    "点击我消失\n"
                        owner.playBinding?.tvDebugInfo?.text = info

                    }
                }

                // pending keeps the record from being added to FloatGoldJobPresent.tasks again on
                // each resume; done is true only while in state 1 and is cleared by states 0, 2
                // and 3.
                statsHolder.takeIf { !it.pending }?.let {
                    FloatGoldJobPresent.tasks.add(it)
                    it.pending = true
                }
                statsHolder.done = true


                owner.onCompletion?.invoke(engine, playParams, state)

                AudioFocusHelper.requestAudioFocus()
                stateRef.element = 1
            }

            2 -> {
                statsHolder.done = false
                val actualDur = engine.duration.takeIf { it > 0 } ?: durationRef.element
                val actualPos = engine.currentPlaybackTime.takeIf { it >= 0 }
                    ?: positionRef.element
                owner.onSeekDone?.invoke(engine, playParams, state, actualDur, actualPos)

                VideoPlayerManager.handleEngineEvent(
                    owner, stateRef.element, engine, playParams, state, actualDur, actualPos
                )
                stateRef.element = 2
            }

            3 -> {
                // Errors only clear done; stateRef keeps the last stop, start or pause value.
                statsHolder.done = false
            }
        }
    }

    override fun onPrepared(engine: TTVideoEngine) {
        super.onPrepared(engine)
    }

    override fun onError(error: Error?) {
        super.onError(error)
        logDebug("play on err :${error?.code} ")
        Log.e("player_err", "code :${error?.code}")

        // onError reports engineCopy, since this callback gets no engine argument.
        owner.onError?.invoke(engineCopy, playParams, error)
    }

    override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, pos: Int) {
        super.onCurrentPlaybackTimeUpdate(engine, pos)
        // Duration is stored once, while still 0; position is overwritten every tick and is what
        // stop and pause fall back to. The owner's onPrepared callback gets each tick's pos.
        if (durationRef.element == 0) durationRef.element = engine.duration
        positionRef.element = engine.currentPlaybackTime
        owner.onPrepared?.invoke(engine, playParams, pos)
    }

    override fun onCompletion(engine: TTVideoEngine) {
        super.onCompletion(engine)
        // Completion is forwarded to the owner's onVideoSizeChanged callback and logged.
        owner.onVideoSizeChanged?.invoke(engine, playParams)
        CommonUtils.logXError("video complete", "TTVideoEngineMyLog")
    }

}
