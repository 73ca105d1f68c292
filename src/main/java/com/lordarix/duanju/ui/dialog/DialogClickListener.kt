/*
 * Routes clicks from several dialogs through one listener: clickType picks a branch, owner is cast
 * to the dialog class that branch expects, and the branch reports a click event and then
 * dismisses, routes, toasts or submits. Owner and clickType must match, because each cast throws
 * ClassCastException on any other type. TeenagerDialog passes 4, which falls through to the else
 * branch.
 */
package com.lordarix.duanju.ui.dialog

import android.os.Bundle
import android.view.View
import com.lib.base_module.User
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tracker.EventTracker
import report.PageInfo

/**
 * owner is typed as View.OnCreateContextMenuListener, an interface that both Dialog and Fragment
 * implement, so any of these dialogs can be passed in and cast back inside onClick.
 */
class DialogClickListener(
    val owner: View.OnCreateContextMenuListener,
    val clickType: Int,

    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {

                (owner as MiniProgramHoldDialog).let { dialog ->
                    EventTracker.report(
                        "pop_theater_mini_program_notice_close_click",
                        PageInfo.currentPageId(""), ActionType.EVENT_TYPE_CLICK
                    ) {
                        // The close event carries how many times the mini program was opened, read
                        // from the dialog at click time.
                        attrInt = dialog.miniProgramOpenCount
                    }
                    dialog.dismiss()
                }
            }

            1 -> {
                (owner as OperationDialog).let {
                    val operation = it.operationConfig
                    if (operation != null) {
                        // An ended operation of type 2 only shows its expired tip, with no event
                        // and no navigation; a null tip shows nothing.
                        if (operation.isEnd && operation.type == 2) {
                            val expiredTip = operation.expired_desc
                            if (expiredTip != null) {
                                showToast(expiredTip)
                            }

                        } else {
                            EventTracker.report(
                                "pop_operate_location_play_click",
                                PageInfo.currentPageId(""), ActionType.EVENT_TYPE_CLICK
                            ) {
                                attrInt = operation.id
                                attrStr = operation.name
                            }
                            val bundle = Bundle()
                            // The routed page receives from_type 55 and the dialog's entrance
                            // scene in this bundle.
                            bundle.putInt("from_type", 55)
                            bundle.putInt("entrance_scene", it.entranceScene)
                            val jump_url = operation.jump_url
                            if (jump_url != null) {
                                jump_url.routerBy(bundle = bundle)
                            }
                        }
                    }
                    // Dismiss runs in every case of this branch, including a null operationConfig.
                    it.dismiss()
                }
            }

            2 -> {
                (owner as RankRuleDialog).let {
                    EventTracker.report(
                        "pop_rank_list_rule_button_click",
                        it.pageId,
                        ActionType.EVENT_TYPE_CLICK,
                        null
                    )
                    it.dismiss()
                }
            }

            3 -> {
                (owner as ScoreDialogFragment).let { dialog ->
                    fun submitRating(rating: Float) {
                        EventTracker.report(
                            "score_pop_cilick_submit",
                            PageInfo.currentPageId(""),
                            ActionType.EVENT_TYPE_CLICK
                        ) {
                            // The event records the star rating truncated to an Int, so 3.5 is
                            // reported as 3.
                            attrInt = dialog.binding.rbLevel.rating.toInt()
                        }

                        // A user who is not logged in is sent to LoginOneKeyActivity.NEW with
                        // scene 12, and the dialog stays open with nothing submitted.
                        if (!User.isLogin) {
                            LoginOneKeyActivity.NEW(
                                fromScene = 12
                            )
                            return
                        }

                        dialog.lifecycleScope.launch {
                            // The submitted score doubles the star rating, so 3.5 stars sends 7.0.
                            // confirm runs in the dialog's lifecycleScope, which cancels it when
                            // that lifecycle ends.
                            dialog.confirm(rating * 2)
                        }
                    }

                    dialog.apply {
                        submitRating(binding.rbLevel.rating)
                    }
                }
            }

            else -> {
                (owner as TeenagerDialog).let { dialog ->
                    fun onConfirmClick() {
                        // This branch only dismisses and reports no event.
                        dialog.dismiss()
                    }

                    dialog.apply {
                        onConfirmClick()
                    }
                }
            }
        }
    }
}
