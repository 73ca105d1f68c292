/*
 * Routes LiveData updates to one of several handlers chosen by the caseId given at construction.
 * For cases 0 to 6 the owner is cast to ShortVideoActivity2, and for any other caseId it is cast
 * to AudioFocusHelper. The handlers cover advancing playback after play URLs are replaced, loading
 * VIP goods, the first-welfare purchase dialog, copying VIP status into the global User, favourite
 * feedback, unlocking an episode after a balance change, and posting a drama favourite. Whoever
 * registers the observer must pair the caseId with an owner and a value of the types that branch
 * casts to.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.util.Log

import androidx.lifecycle.Observer

import ad.AdApi

import com.lib.base_module.User
import com.lib.common.ext.showToast
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.util.FollowActionUtil
import com.lordarix.duanju.app.vip.retrieve.VipFirstWelfareOpenDialog
import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean
import com.lordarix.duanju.data.response.member.VipStatusBean
import com.lordarix.duanju.ui.dialog.AddFavDialog
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel

import util.logXError

import com.lordarix.duanju.ui.utils.AudioFocusHelper
import app.ads.VideoPlayerManager

/**
 * Observe适配器
 */
class ShortVideoObserver(
    val caseId: Int,
    val owner: Any
) : Observer<Any?> {
    /**
     * Each branch casts owner and value to its own types. A mismatch throws ClassCastException,
     * except where the cast is to a nullable type.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                val activity = owner as ShortVideoActivity2
                val shouldAutoPlay = value as Boolean?
                val viewModel = activity.viewModel
                // A null shouldAutoPlay counts as false, and because && short-circuits,
                // replacePlayUrls only runs when auto-play is true.
                if (shouldAutoPlay == true && viewModel.replacePlayUrls(activity.playItems)) {
                    // 仅在Resumed状态下映射变更后，重新准备TTPlayer
                    if (activity.isResume()) {
                        activity.videoPlayer.prepareStrategySources(activity.playItems, false)
                    }
                    // Scrolls to the next item only when the player is idle and the current item
                    // is not the last. With 5 items at position 4 the list stays put.
                    if (activity.videoPlayer.isIdle() && activity.currentPosition != activity.playItems.size - 1) {
                        activity.binding.recyclerView.smoothScrollToPosition(activity.currentPosition + 1)
                    }
                }
            }

            1 -> {
                val activity = owner as ShortVideoActivity2
                val viewModel = activity.viewModel
                Log.d("safaqwf", "发了接口4")
                ShortVideoViewModel.loadVipGoods(viewModel)
            }

            2 -> {
                val activity = owner as ShortVideoActivity2
                // The dialog is shown only when the bean is non-null and is_pop() returns true.
                val bean = value as FirstWelfareRetrieveGoodsBean?
                if (bean?.is_pop() == true
                ) {
                    val dialog = VipFirstWelfareOpenDialog()
                    dialog.retrieveGoods = bean
                    dialog.fromSource = 2
                    dialog.userGroup = bean.user_group
                    // The third callback argument is ignored. After the order succeeds, the
                    // dialog's onSuccess runs first and then the bottom ad state is refreshed.
                    dialog.onPayConfirm = { goods, payWay, _, onSuccess ->
                        activity.createVipOrder(goods, payWay, 2) { onSuccess(); activity.updateBottomAdState() }
                    }
                    activity.vipFirstWelfareDialog = dialog
                    activity.vipFirstWelfareDialog?.show(activity.supportFragmentManager, "VipFirstWelfareOpenDialog")
                    activity.pauseVideo()
                }
            }

            3 -> {
                val activity = owner as ShortVideoActivity2
                val beanData = value as VipStatusBean
                // 更新全局 User 的 vipStatus
                User.get()?.vip_status = beanData.status
                User.get()?.vip_privilege = beanData.vip_privilege
                User.get()?.current_timestamp = beanData.current_timestamp
                User.get()?.vip_expired_timestamp = beanData.expired_timestamp
                User.get()?.free_kb = beanData.free_kb
                User.get()?.charge_kb = beanData.charge_kb
                // If User.get() returns null, each safe-call assignment above is skipped.
                // Otherwise the mutated user is stored back with User.set.
                User.set(User.get())

                activity.refreshUnlockView()

                // 显示成功提示
                if (beanData.status == 2) {
                    "您已成功购买会员".showToast()
                }
                // The ad refresh runs whatever the status is, not only for status 2.
                AdApi.refresh()
            }

            4 -> {// 处理收藏/取消收藏状态
                val activity = owner as ShortVideoActivity2
                val showAddFav = value as Boolean
                if (showAddFav) {
                    AddFavDialog(activity).show()
                } else {
                    FollowActionUtil.showFollowToast(true)
                }
            }

            5 -> {// 处理余额变化
                val activity = owner as ShortVideoActivity2
                val currentBalance = value as Int
                // A missing detail, kb_data or cost defaults to 0, so any non-negative balance
                // takes the unlock branch.
                val unlockCost = activity.theaterDetail?.kb_data?.kb_unlock_cost ?: 0
                // With a balance of 30 and a cost of 50, VIP goods are loaded. With a balance of
                // 60, the current episode is unlocked.
                if (currentBalance < unlockCost) {
                    Log.d("safaqwf", "发了接口1")
                    ShortVideoViewModel.loadVipGoods(activity.viewModel)
                } else {
                    val currentItem =
                        activity.playItems.getOrNull(activity.currentPosition)
                    val episode = currentItem?.episode
                    // The unlock happens only when currentPosition maps to an item that has an
                    // episode. An out-of-range position yields null from getOrNull and skips it.
                    if (currentBalance >= unlockCost && episode != null) {
                        activity.kbUnlock(episode.num)
                        "看点币充值成功，已为您自动解锁本集".showToast(null, 16)
                    }
                }
            }

            6 -> {
                val activity = owner as ShortVideoActivity2
                // The last argument is "0" while theaterNum is at or below the checkpoint and "1"
                // beyond it; for example, 3 against 5 gives "0". The !! throws if theaterDetail or
                // checkpoint is null.
                activity.viewModel.postDramaFavorite(
                    ConfigPresenter.entrance,
                    activity.isWatchDreamCycle.toString(),
                    activity.currentTheaterItem?.id.toString(),
                    activity.theaterNum.toString(),
                    if (activity.theaterNum <= activity.theaterDetail?.checkpoint!!) "0" else "1"
                )
            }

            else -> {
                // The helper is only cast and not used further. The focus flag is applied to the
                // shared player's engine, which may be null.
                val audioFocusHelper = owner as AudioFocusHelper
                val haveAudioFocus = value as Boolean
                logXError("change by observe", "AudioFocusHelper")
                VideoPlayerManager.setPlayerByAudioFocus(VideoPlayerManager.sharedPlayer?.videoEngine, haveAudioFocus)
            }
        }
    }
}
