package com.lordarix.duanju.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.DialogLoginRequiredBinding

/**
 * The account confirmation dialog. With [loggedIn] true it asks the user to log in: confirm opens
 * one-key login (scene 32) and back hands true to [onConfirmListener]. Otherwise it is the logoff
 * confirmation: confirm reports the click and hands false to [onConfirmListener], back only
 * reports. Either button dismisses the dialog.
 */
class LoginRequiredDialog(activity: Activity, val loggedIn: Boolean) : Dialog(activity) {

    fun interface ConfirmClickListener {
        fun onClick(confirmed: Boolean)
    }

    var onConfirmListener: ConfirmClickListener? = null

    /** The same listener, under the name the button clicks read. */
    val confirmListener: ConfirmClickListener?
        get() = onConfirmListener

    private lateinit var binding: DialogLoginRequiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_login_required, null, false
        )
        setContentView(binding.root)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setCanceledOnTouchOutside(false)
        if (loggedIn) {
            binding.tvTitle.text = "请先登录"
            binding.tvContent.text = "登录后才能继续操作"
            binding.tvBack.text = "取消"
            binding.tvConfirm.text = "去登录"
        } else {
            binding.tvTitle.text = "确定注销账号吗？"
            binding.tvContent.text = "注销后账号的全部信息将被清除且无法恢复"
            binding.tvBack.text = "再想想"
            binding.tvConfirm.text = "确认注销"
        }
        binding.tvConfirm.setOnClickListener { LogoffTipConfirmClick(this).invoke(it) }
        binding.tvBack.setOnClickListener { LogoffTipBackClick(this).invoke(it) }
    }
}

/** The logoff confirmation is this dialog with loggedIn false (its clicks: LogoffTipConfirmClick, LogoffTipBackClick). */
typealias LogoffTipDialog = LoginRequiredDialog
