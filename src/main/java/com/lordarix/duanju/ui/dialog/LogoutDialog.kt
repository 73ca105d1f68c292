/*
 * Shows a centered confirmation dialog for logging off, hosted by SettingActivity. The back key
 * and outside touches cannot close it, so only its two buttons can. Cancel reports a click and
 * dismisses the dialog. Sure reports a click and hands the view to the caller's listener without
 * dismissing. show() also reports a view event each time the dialog appears.
 */
package com.lordarix.duanju.ui.dialog

import unnamed.VipCommonUtils
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.DialogLogoutBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.SettingActivity
import tracker.EventTracker
import report.PageInfo

class LogoutDialog(
    context: SettingActivity,
    private var onLogoffClickListener: View.OnClickListener?,
) : Dialog(
    context, R.style.AlertDialog
) {

    private lateinit var binding: DialogLogoutBinding

    /**
     * The binding is created here, so initClickListener must run after inflation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_logout, null, false
        )
        setContentView(binding.root)  // 布局根视图
        this.window?.setGravity(Gravity.CENTER)  // 居中对齐
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        // getDimension returns pixels as a float, and toInt() drops the fraction; the change
        // applies only once the attributes are assigned back to the window.
        lp.width =
            (context.resources.getDimension(R.dimen.dialog_logout_width)).toInt()  // 设置宽度
        dialogWindow.attributes = lp
        // With both of these set, only the cancel button or the caller's listener can close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // 初始化点击事件
        initClickListener()
    }

    private fun initClickListener() {
        VipCommonUtils.setThrottledClickListener(binding.tvCancel) {
            val page =
                PageInfo.getPageName("")
            EventTracker.reportAction(
                "pop_logoff_click_cancel", page,
                ActionType.EVENT_TYPE_CLICK, null
            )
            dismiss()
        }
        VipCommonUtils.setThrottledClickListener(binding.tvSure) {
            val page =
                PageInfo.getPageName("")
            EventTracker.reportAction(
                "pop_logoff_click_logoff", page,
                ActionType.EVENT_TYPE_CLICK, null
            )
            // The dialog stays open after this call unless the listener dismisses it; with a null
            // listener, the tap is only reported.
            onLogoffClickListener?.onClick(it)
        }
    }

    override fun show() {
        // The view event is reported after super.show() returns, once for every call to show().
        super.show()
        val page =
            PageInfo.getPageName("")
        EventTracker.reportAction(
            "pop_logoff_view", page,
            ActionType.EVENT_TYPE_SHOW, null
        )
    }

}
