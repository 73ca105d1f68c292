/*
 * Offers teenager mode in a bottom sheet that cannot be cancelled, to a user flagged by
 * delivery_teenager_dialog. showIfNeed decides from that stored flag and a server answer whether
 * to show it. The close and know buttons only dismiss. The open button logs a click with the uuid,
 * reports it, dismisses and routes into young mode, logging a guest in first. The view binding
 * lives in a nullable field set in onCreateView.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.AdApi
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.databinding.DialogTeenagerModelBinding
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity
import com.lordarix.duanju.ui.dialog.base.BaseBottomSheetDialogFragment
import com.lordarix.duanju.ui.utils.YoungModeHelper
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.data.response.IsShowTeenagerDialogBean
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener

class TeenagerModelDialog : BaseBottomSheetDialogFragment(){
    private var binding: DialogTeenagerModelBinding? = null

    companion object {
        /**
         * A user the link brought (delivery_teenager_dialog, set when the link's drama opened) is
         * offered the mode once, when the server says it is to be shown.
         */
        suspend fun showIfNeed(activity: FragmentActivity) {
            // Without the flag nothing is requested. Any request error returns before the flag is
            // cleared, so a later call tries again.
            if (!ConfigPresenter.kv.decodeBool("delivery_teenager_dialog", false)) return
            val bean = try {
                RxHttp.get(NetUrl.IS_SHOW_TEENAGER_DIALOG).toAwaitResponse<IsShowTeenagerDialogBean>().await()
            } catch (e: Exception) {
                return
            }
            // The flag is cleared before is_show is checked, so the server is asked at most once
            // per flag set, whatever it answers.
            ConfigPresenter.kv.encode("delivery_teenager_dialog", false)
            // isFinishing keeps the sheet off an activity that began closing while the suspend
            // request was pending.
            if (bean.is_show == IsShowTeenagerDialogBean.SHOW && !activity.isFinishing) {
                TeenagerModelDialog().show(activity.supportFragmentManager, "TeenagerModelDialog")
            }
        }
    }


    /**
     * Neither the back key nor a tap outside closes the sheet; only the buttons dismiss it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogTeenagerModelBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.ivClose.setThrottledClickListener {
            dismiss()
        }
        binding.tvKnow.setThrottledClickListener {
            dismiss()
        }
        binding.tvOpenModel.setThrottledClickListener {
            EventTracker.report(
                "pop_open_adolescent_mode_click",
                PageInfo.getPageId(""),
                ActionType.EVENT_TYPE_CLICK
            ) {
                add(ConfigPresenter.uuid, "uuid")
            }
            autoCatchMainScope.launch {
                AdApi.reportUuid(
                    2,
                    ConfigPresenter.uuid
                )
            }
            dismiss()

            if (User.isLogin()) {
                RouterJump.getRouteURL("/app/young/introduce").routerBy()
            } else {
                // The login callback opens the main page when young mode is already active and the
                // introduce page otherwise.
                LoginOneKeyActivity.startLogin(34, {
                    if (YoungModeHelper.isYoungModeActive) {
                        RouterJump.getRouteURL("/app/young/main").routerBy()
                    } else {
                        RouterJump.getRouteURL("/app/young/introduce").routerBy()
                    }
                }, 2)
            }

        }
        binding.ivArrowOpen.setThrottledClickListener {
            // performClick runs tvOpenModel's listener, so the arrow gives the same report,
            // dismissal and routing.
            binding.tvOpenModel.performClick()
        }
    }

}
