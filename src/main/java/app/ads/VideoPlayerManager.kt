/*
 * Drives one short-video player engine per instance. bindPlayer wires the item's views first. Then
 * playItem with autoPlay builds or reuses an engine for each item, releases the previous engine,
 * attaches the new one to the surface holder, installs callbacks and prepares it. Companion state
 * is shared by all instances, so the preloadKey and playedSourceKey pair decides which instance
 * may clear the global preload strategy. Audio focus changes adjust engine volume through a
 * forever observer that only release removes.
 */
package app.ads

import activity.AppHelper
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.AppContext
import app.util.CommonUtils
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.app.presenter.FloatGoldJobPresent
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.ui.utils.AudioFocusHelper
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.strategy.StrategyManager
import com.ss.ttvideoengine.strategy.source.StrategySource
import com.ss.ttvideoengine.utils.Error
import kotlin.jvm.internal.Ref

class VideoPlayerManager(var scene: String) {

    /**
     * Registered with observeForever in init, so it keeps this instance reachable until release
     * removes it. On each focus change it applies the volume rule to whichever engine is current
     * at that moment.
     */
    val audioFocusObserver = Observer<Boolean> {
        setPlayerByAudioFocus(videoEngine, it)
    }

    init {
        AudioFocusHelper.focusState.observeForever(audioFocusObserver)
    }

    companion object {
        // 所有播放器实例共享
        var strategyEnabled = false
        /**
         * Key of the last instance that set global strategy sources; compared with each instance's
         * preloadKey to decide which instance owns them.
         */
        var playedSourceKey = ""

        @JvmField
        var pendingKey: String? = null

        /** The player of the open play page, cleared when that page is destroyed. */
        @JvmField
        var sharedPlayer: VideoPlayerManager? = null
        var pendingTag: String? = null

        /**
         * Full volume with focus, half volume without; a null engine only logs. Example: focus
         * false sets both channels to 0.5.
         */
        fun setPlayerByAudioFocus(videoEngine: TTVideoEngine?, focus: Boolean) {
            videoEngine?.let {
                val focusOn = focus
                val volume = if (focusOn) 1.0F else 0.5F
                it.setIntOption(415, 1)
                it.setVolume(volume, volume)
                CommonUtils.logXError("setPlayerByAudioFocus $volume", "AudioFocusHelper")
            } ?: CommonUtils.logXError("setPlayerByAudioFocus but engine null", "AudioFocusHelper")
        }

        fun handleEngineEvent(
            videoEngine: VideoPlayerManager,
            eventType: Int,
            engine: TTVideoEngine,
            playItem: PlayItem,
            param: Int,
            param1: Int,
            param2: Int
        ) {
            // Event types 0 and 2 are ignored. Any other type is forwarded to the instance's
            // onBufferingUpdate with the three int parameters, and audio focus is then abandoned
            // unless every float gold task is already done.
            when (eventType) {
                0, 2 -> Unit

                else -> {
                    videoEngine.onBufferingUpdate?.invoke(
                        engine,
                        playItem,
                        param,
                        param1,
                        param2
                    )
                    if (FloatGoldJobPresent.allTasksDone()) {
                        return  // 确保只在任务未完成时运行
                    }
                    // Android O and later abandon through the stored focus request, if there is
                    // one; older versions use the listener-based call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AudioFocusHelper.focusRequest?.let {
                            AudioFocusHelper.getAudioManager().abandonAudioFocusRequest(it)
                        }
                    } else {
                        AudioFocusHelper.getAudioManager()
                            .abandonAudioFocus(AudioFocusHelper.abandonListener.value)
                    }
                }
            }
        }
    }

    /**
     * Task record of the item now playing; replaced on each preparePlayItem and reset before it is
     * removed from the global task list.
     */
    var lastJob: FloatGoldJobPresent.JobRecord? = null

    /**
     * Null until the first autoPlay item. While null, every playback call below is a no-op and the
     * queries return 0 or false, except where noted.
     */
    var videoEngine: TTVideoEngine? = null

    // 当前实例设置的策略源标识
    var preloadKey = "";

    var playBinding: ItemVideoPlayBinding? = null
    var container: ViewGroup? = null
    var engineInitialized = false
    var isDebugEnvironment = false
    var surfaceHolder: PlayerSurface? = null

    /**
     * Called with an item's parent_id and num. Returning true makes preparePlayItem skip the
     * pre-rendered engine lookup and build a fresh engine.
     */
    var shouldInterceptPrerender: ((parentId: Int, num: Int) -> Boolean)? = null
    var onBufferingUpdate: ((engine: TTVideoEngine, item: PlayItem, percent: Int, preloadSize: Int, downloadedSize: Int) -> Unit)? =
        null
    var onPrepared: ((engine: TTVideoEngine, item: PlayItem, startUp: Int) -> Unit)? = null
    var onRenderStart: ((engine: TTVideoEngine, item: PlayItem, dsp: Int, preloadSize: Int, event: Int) -> Unit)? =
        null
    var onCompletion: ((engine: TTVideoEngine, item: PlayItem, event: Int) -> Unit)? = null
    var onSeekDone: ((engine: TTVideoEngine, item: PlayItem, event: Int, currentPositon: Int, totalDuration: Int) -> Unit)? =
        null
    var onStateChange: ((engine: TTVideoEngine, item: PlayItem, event: Int) -> Unit)? = null
    var onVideoSizeChanged: ((engine: TTVideoEngine, item: PlayItem) -> Unit)? = null

    var onError: ((engine: TTVideoEngine, item: PlayItem, error: Error?) -> Unit)? = null


    /**
     * Creates the surface holder over binding.surface, already marked attached, and shows the log
     * view only outside the production environment.
     */
    private fun bindViews(
        binding: ItemVideoPlayBinding, container: ViewGroup?
    ) {
        playBinding = binding
        surfaceHolder = PlayerSurface(binding.surface).apply {
            setAttached(true)
        }
        this.container = container
        this.isDebugEnvironment = !NetUrl.isProdEnvironment
        if (this.isDebugEnvironment) {
            AppHelper.showView(binding.tvLogs)
            binding.tvLogs.setOnClickListener {
                val logs = TTVideoEngine.getAllLogValues()
            }
        } else {
            AppHelper.hideView(binding.tvLogs)
        }
    }

    /**
     * 初始化player
     */
    fun bindPlayer(
        binding: ItemVideoPlayBinding,
        container: ViewGroup?
    ) {
        // Must run before playItem with autoPlay, because preparePlayItem throws while
        // engineInitialized is false and dereferences playBinding and surfaceHolder with !!.
        bindViews(binding, container)
        engineInitialized = true
    }

    /**
     * 准备策略源
     */
    fun prepareStrategySources(items: ArrayList<PlayItem>?, enable: Boolean) {
        // When enabled, an expired strategy source on the current engine stops the refresh. With
        // no engine the source is null, which never counts as expired.
        if (enable && VideoSourceUtils.isSourceExpired(videoEngine?.strategySource)) {
            return
        }
        if (items.isNullOrEmpty()) return
        // The global engine strategy setup runs once across all instances, until
        // clearStrategyIfMatched resets the flag.
        if (!strategyEnabled) {
            TTVideoEngine.enableEngineStrategy(2, 0)
            StrategyManager.instance().enableReleasePreRenderEngineInstanceByLRU(true)
            TTVideoEngine.setEngineStrategyListener(AppHelper())
            strategyEnabled = true
        }
        val strategySources: ArrayList<StrategySource> = ArrayList()
        // Items without a source are skipped, so the list handed to the engine may be shorter than
        // items.
        for (strategySource in items) {
            strategySource.source?.let { strategySources.add(it) }
        }
        // A fresh key on each call; for example, scene page_drama_detail at millis 5000 gives
        // "page_drama_detail+5000". Storing it as playedSourceKey makes this instance the owner of
        // the global sources.
        preloadKey = "${scene}+${System.currentTimeMillis()}"
        TTVideoEngine.setStrategySources(strategySources)
        playedSourceKey = preloadKey
    }

    /**
     * 清除策略源
     */
    fun clearStrategyIfMatched() {
        // Only the instance that set the sources last clears them. If another instance has since
        // called prepareStrategySources, playedSourceKey differs and nothing happens; an empty key
        // never matches, so a second call is a no-op.
        if (playedSourceKey == preloadKey && preloadKey.isNotEmpty()) {
            TTVideoEngine.clearAllStrategy()
            strategyEnabled = false
            preloadKey = ""
            playedSourceKey = ""
        }
    }

    /**
     * Same ownership test as clearStrategyIfMatched, with no side effects.
     */
    fun hasCachedSource(): Boolean {
        return playedSourceKey == preloadKey && preloadKey.isNotEmpty()
    }

    /**
     * 准备playItem数据源
     */
    private fun preparePlayItem(playItem: PlayItem) {
        if (!engineInitialized) {
            throw Exception("请先调用initEngine!")
        }
        // An item without a source returns here, before the old engine is touched, so the old
        // engine keeps running.
        val source = playItem.source ?: return

        val jobRecord = FloatGoldJobPresent.JobRecord()
        val parentId: Int
        val num: Int
        // The detail page reads ids from theaterBean and every other scene from recommendBean. A
        // missing bean gives 0, which also goes into the job label scene:parentId:num.
        if (scene == "page_drama_detail") {
            parentId = playItem.theaterBean?.parent_id ?: 0
            num = playItem.theaterBean?.num ?: 0
        } else {
            parentId = playItem.recommendBean?.parent_id ?: 0
            num = playItem.recommendBean?.num ?: 0
        }

        jobRecord.label = "${scene}:${parentId}:${num}"


        val shouldIntercept = shouldInterceptPrerender?.invoke(parentId, num) ?: false
        CommonUtils.logXError(
            "是否拦截预渲染：${shouldIntercept},${jobRecord.label}",
            "TTVideoEngineMyLog"
        )
        // A non-null result from removePreRenderEngine for this vid is reused below instead of a
        // new engine; an intercepted item skips the lookup entirely.
        val preRenderEngine: TTVideoEngine? = if (!shouldIntercept) {
            TTVideoEngine.removePreRenderEngine(source.vid())
        } else {
            null
        }
        if (preRenderEngine != null) {

            CommonUtils.logXError(
                "命中了预渲染：${jobRecord.label}",
                "TTVideoEngineMyLog"
            )
        }
        // The old engine is detached from the surface synchronously before its asynchronous
        // release begins.
        videoEngine?.apply {
            // 释放旧引擎
            setSurfaceSync(null)
            releaseAsync()
        }

        val engine = preRenderEngine ?: TTVideoEngine(AppContext.context)
        CommonUtils.logXError("bind engine ", "AudioFocusHelper")
        // The new engine starts at the current focus volume; an unset focus state counts as
        // focused.
        setPlayerByAudioFocus(engine, AudioFocusHelper.focusState.value ?: true)

        // The detail-page container is hidden here, and nothing in this method shows it again.
        if (scene == "page_drama_detail") {
            container?.visibility = View.GONE
        }

        // Fresh mutable holders are created for each item and shared with VideoEngineListener and
        // the info listener. Counters and timestamps therefore restart per item, and callbacks can
        // update them.
        val lastVolume = Ref.IntRef()
        val bufferingCount = Ref.IntRef()
        val retryCount = Ref.IntRef()
        val dramaStartTime = SystemClock.elapsedRealtime()
        val startPlayTime = Ref.LongRef()
        val engineInfoTime = Ref.LongRef()

        // 设置数据源
        if (preRenderEngine == null) {
            // A pre-rendered engine is not given the source again; only a newly built engine gets
            // one.
            engine.setSource(source)
        }

        playBinding!!.tvLogs.text = ""
        // The holder stays marked detached until EngineSurfaceListener reports the surface ready
        // and attaches the new engine.
        surfaceHolder?.setAttached(false)
        surfaceHolder!!.apply {
            // 读取H265支持标记，暂未使用
            VideoSourceUtils.h265Support

            // 设置视频绘制模式以及surface
            engine.setDisplayMode(textureView, 2)

            // Replaces the previous item's callback, so surface readiness now feeds this engine.
            surfaceCallback = EngineSurfaceListener(engine, this)

            engine.setIntOption(602, 200)

            // 设置info信息回调
            engine.setVideoEngineInfoListener {
                engineInfoTime.element = SystemClock.elapsedRealtime()
            }

            engine.setVideoEngineCallback(
                VideoEngineListener(
                    bufferingCount,
                    retryCount,
                    this@VideoPlayerManager,
                    playItem,
                    startPlayTime,
                    dramaStartTime,
                    preRenderEngine,
                    engineInfoTime,
                    jobRecord,
                    lastVolume,
                    engine
                )
            )


            engine.setVideoInfoListener(CommonUtils())

            // Published before prepare, so the playback methods act on the new engine from here
            // on.
            videoEngine = engine

            // 异步prepare
            engine.prepare()
            // The previous item's job is reset and dropped from the global task list before this
            // item's record takes its place.
            lastJob?.let {
                it.done = false;         // 将任务标记为未完成
                FloatGoldJobPresent.tasks.remove(it);
                it.pending = false;
            }
            lastJob = jobRecord
        }
    }


    var currentSourceKey = ""

    /**
     * 准备playItem数据源
     */
    fun playItem(item: PlayItem?, autoPlay: Boolean) {
        // Null items are ignored. Without autoPlay only the existing engine's source changes: no
        // new engine, no callbacks and no prepare.
        item ?: return
        if (autoPlay) {
            preparePlayItem(item)
        } else {
            videoEngine?.setSource(item.source)
        }
    }

    /**
     * 开始播放
     */
    fun play() {
        videoEngine?.play()
    }

    /**
     * 暂停
     */
    fun pause() {
        videoEngine?.pause()
    }

    /**
     * 获取当前播放进度
     */
    fun getCurrentPosition(): Int {
        return videoEngine?.currentPlaybackTime ?: 0
    }

    fun getDuration(): Int {
        return videoEngine?.duration ?: 0
    }


    /**
     * 设置播放起始时间
     */
    fun seekToStart(startTime: Int?) {
        // Null start times are ignored, and a missing engine makes this a no-op.
        startTime ?: return
        videoEngine?.setStartTime(startTime)
    }

    /**
     * 跳到 position（毫秒）
     */
    fun seekTo(position: Int) {
        // Seeks without a completion callback.
        videoEngine?.seekTo(position, null)
    }

    /**
     * 继续播放
     */
    fun resumePlayback() {
        videoEngine?.play()
    }

    /** A tap on a paused episode plays on: true when it was paused (its pause ad is then closed). */
    fun shouldClosePauseAd(): Boolean {
        // With no engine both checks fail, so play does nothing, yet true is returned.
        if (isPlaying() || isIdle()) return false
        play()
        return true
    }

    /** A tap on a playing episode pauses it: true when it was playing (its pause ad is then opened). */
    fun shouldOpenPauseAd(): Boolean {
        if (!isPlaying()) return false
        pause()
        return true
    }

    /**
     *  检查当前是否既非暂停也非停止状态
     */
    fun isPausedOrStopped(): Boolean {
        // True unless the state is 2 or 0. A null engine yields true, because null equals neither
        // value.
        return !(videoEngine?.playbackState == 2 || videoEngine?.playbackState == 0)
    }

    fun isPlaying(): Boolean {
        return videoEngine?.playbackState == 1
    }

    fun isInactive(): Boolean {
        // True for states 2, 0 and 3; false with no engine.
        return videoEngine?.playbackState == 2 || videoEngine?.playbackState == 0 || videoEngine?.playbackState == 3
    }

    fun isIdle(): Boolean {
        return videoEngine?.playbackState == 0
    }

    val strategySource: StrategySource?
        get() = videoEngine?.strategySource

    /**
     * 释放视频引擎
     */
    fun release() {
        // Must be called when the instance is done, since the forever observer is otherwise never
        // removed. The job reset mirrors the one in preparePlayItem.
        AudioFocusHelper.focusState.removeObserver(audioFocusObserver)
        videoEngine?.setSurfaceSync(null)
        videoEngine?.releaseAsync()
        lastJob?.let {
            it.done = false;         // 将任务标记为未完成
            FloatGoldJobPresent.tasks.remove(it);
            it.pending = false;
        }
    }

}
