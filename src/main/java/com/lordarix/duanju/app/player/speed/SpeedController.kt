package com.lordarix.duanju.app.player.speed

import android.view.ViewGroup
import com.lordarix.duanju.app.player.speed.data.SpeedConfig
import com.lordarix.duanju.app.player.speed.data.SpeedRate
import com.lordarix.duanju.app.player.speed.listener.ISpeedUIController
import com.ss.ttvideoengine.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine
import java.lang.ref.WeakReference

/**
 * Playback speed of the player: the speeds offered ([SpeedConfig]), the long-press speed, the
 * speed a new episode starts with; the overlays (speed tip, long-press guide) are
 * [SpeedUIController]'s.
 */
object SpeedController {
    var config: SpeedConfig = SpeedConfig.DEFAULT

    private var ui: ISpeedUIController = SpeedUIController()
    private var tipParent: WeakReference<ViewGroup>? = null

    fun getSpeedArr(): List<SpeedRate> = config.speed_menu

    fun getLongPressSpeed(): SpeedRate = config.long_press_speed_rate

    fun getDefaultSpeed(): SpeedRate = config.default_speed_rate

    /** A new page starts at the normal speed. */
    fun getInitialSpeed(): SpeedRate = config.default_speed_rate

    fun change(engine: TTVideoEngine, speed: SpeedRate) {
        engine.setPlaybackParams(PlaybackParams().setSpeed(speed.rate))
    }

    /**
     * Shows the speed tip over [container] (long press: with the loading animation); the tip of
     * another page's container is left to that page.
     */
    fun showSpeedChangingTip(container: ViewGroup?, speed: SpeedRate, longPress: Boolean) {
        container ?: return
        if (tipParent?.get() !== container) {
            release()
            tipParent = WeakReference(container)
        }
        ui.showSpeedChangingTip(container, speed, longPress)
    }

    fun closeSpeedChangingTip() = ui.closeSpeedChangingTip()

    /** Shows the long-press guide over [container] once. */
    fun showGuideIfNeeded(container: ViewGroup?) {
        if (container != null && ui.canGuide()) ui.showGuide(container)
    }

    /** The player page is gone: its guide closes, and the next page starts with no tip shown. */
    fun release() {
        ui.closeGuide()
        ui.release()
        ui = SpeedUIController()
    }
}
