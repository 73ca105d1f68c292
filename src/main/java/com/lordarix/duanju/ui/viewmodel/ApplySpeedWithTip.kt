/*
 * Changes playback speed on the engine, records it in the view model, then shows the speed tip and
 * closes it after a suspending delay, so callers must run it from a coroutine.
 */
package com.lordarix.duanju.ui.viewmodel

import android.view.ViewGroup
import com.lordarix.duanju.app.player.speed.SpeedController
import com.lordarix.duanju.app.player.speed.data.SpeedRate
import com.ss.ttvideoengine.TTVideoEngine
import unnamed.VipCommonUtils

suspend fun applySpeedWithTip(
    engine: TTVideoEngine?,
    viewModel: ShortVideoViewModel,
    selected: SpeedRate,
    contentView: ViewGroup
) {
    // A null engine skips only the engine change; the view model update and the tip still happen.
    engine?.let { SpeedController.change(it, selected) }
    viewModel.applySpeed(selected)
    // 1.5 秒后自动关闭提示
    SpeedController.showSpeedChangingTip(contentView, selected, false)
    VipCommonUtils.delayMillis(1500L)
    SpeedController.closeSpeedChangingTip()
}
