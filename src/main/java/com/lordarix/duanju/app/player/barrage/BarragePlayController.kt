package com.lordarix.duanju.app.player.barrage

import android.graphics.Canvas
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.kuaishou.akdanmaku.render.DanmakuRenderer
import com.kuaishou.akdanmaku.ui.DanmakuView
import com.lib.base_module.User
import com.lordarix.duanju.app.player.barrage.cache.BarrageMemoryCache
import com.lordarix.duanju.app.player.barrage.compat.HuaweiBarrageInputDialog
import com.lordarix.duanju.app.player.barrage.data.BarrageInputData
import com.lordarix.duanju.app.player.barrage.model.BarrageModel
import com.lordarix.duanju.app.player.barrage.render.BasicRender
import com.lordarix.duanju.app.player.barrage.render.SelfBackgroundRender
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.tencent.mmkv.MMKV
import displayer.BarrageDisplayer
import item.BarrageItem2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.ModelData

/**
 * Barrage (danmaku) of the play page. [BarragePlayer] holds the state shared by all players:
 * whether barrage is on (kept in the "barrage" store) and the speed barrage scrolls at, which
 * follows the video's playback speed. An instance plays the page's barrages on its danmaku view
 * ([bind]) and opens the barrage input ([showInput]).
 */
class BarragePlayController {

    private val model = BarrageModel()
    private val render = BasicRender()
    private val selfRender = SelfBackgroundRender()
    private var episodeId = 0
    private var position: () -> Long = { 0L }

    /** The user's own barrages get the bordered background. */
    private fun renderOf(item: BarrageItem2): BasicRender {
        val userId = item.data.userId
        return if (userId != 0L && userId == User.get()?.user_id?.toLongOrNull()) selfRender else render
    }

    /**
     * Plays on [view], while [owner] is resumed, the barrages of the episode [episode] names at
     * the video's [position]: a new episode loads its barrages (LOAD_BARRAGE_BY_ID), a barrage
     * added to the episode's cache (one sent) shows at once, and barrage off hides the view. Each
     * switch of the barrage status is reported (REPORT_BARRAGE_STATUS).
     */
    fun bind(owner: LifecycleOwner, view: DanmakuView, episode: () -> Int?, position: () -> Long) {
        this.position = position
        view.setRenderer(object : DanmakuRenderer {
            override fun measure(item: BarrageItem2, displayer: BarrageDisplayer, config: ModelData) =
                renderOf(item).measure(item, displayer, config)

            override fun draw(item: BarrageItem2, canvas: Canvas, displayer: BarrageDisplayer, config: ModelData) =
                renderOf(item).draw(item, canvas, displayer, config)
        })
        val tick = object : Runnable {
            override fun run() {
                val id = episode()
                if (id != null && id != episodeId) {
                    episodeId = id
                    view.setData(emptyList())
                    owner.lifecycleScope.launch { model.load(id) }
                }
                val data = BarrageMemoryCache.get(episodeId)
                if (data != null && data.size != view.itemCount) view.setData(data)
                view.seekTo(position())
                view.postDelayed(this, TICK_MS)
            }
        }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) view.post(tick)
            if (event == Lifecycle.Event.ON_PAUSE) view.removeCallbacks(tick)
        })
        val status = BarragePlayer.barrageStatusAsFlow()
        status.onEach { view.visibility = if (it) View.VISIBLE else View.GONE }.launchIn(owner.lifecycleScope)
        status.drop(1).onEach { model.reportStatus(it) }.launchIn(owner.lifecycleScope)
    }

    /** Opens the barrage input for [item] at the video's position (Huawei: the resizing variant). */
    fun showInput(activity: FragmentActivity, item: TheaterDetailItemBean) {
        val dialog = if (Build.MANUFACTURER.equals("HUAWEI", true)) HuaweiBarrageInputDialog() else BarrageInputDialog()
        dialog.inputData = BarrageInputData(item.parent_id, item.id, item.num, position())
        dialog.show(activity.supportFragmentManager, "barrage_input")
    }

    object BarragePlayer {
        private val kv: MMKV by lazy { MMKV.mmkvWithID("barrage") }
        private val status: MutableStateFlow<Boolean> by lazy { MutableStateFlow(kv.decodeBool("barrage_on", true)) }

        /** Scroll speed factor of the barrage, the same as the video's speed. */
        var speed: Float = 1f
            private set

        fun turnOn(): Boolean = status.value

        fun toggle() {
            val on = !status.value
            kv.encode("barrage_on", on)
            status.value = on
        }

        fun barrageStatusAsFlow(): StateFlow<Boolean> = status

        fun updateSpeed(rate: Float) {
            speed = rate
        }
    }

    private companion object {
        const val TICK_MS = 200L
    }
}
