/*
 * Shows a non-cancelable bottom-sheet login form that takes a phone number and a verification
 * code, with an agreement checkbox and an optional one-key login entry. Taps on the code button
 * and the login button are checked locally first and then passed to LoginDialogViewModel. When its
 * codeResult emits, a 60-second countdown starts and keeps the code button disabled. When its
 * loginResult emits, onLoginSuccess runs: it marks LoginState as logged in, calls the shared
 * success callback, finishes the host activity and reports the event. Callers set oneKeyVisible
 * and oneKeyClickListener before the dialog resumes, and BINDING is usable only after onCreateView
 * has run.
 */
package com.lordarix.duanju.ui.dialog

import unnamed.VipCommonUtils
import activity.AppHelper
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.util2.AgreementTextHelper
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.DeliveryUserPresent
import com.lordarix.duanju.databinding.DialogLoginBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseBottomSheetDialogFragment
import com.lordarix.duanju.ui.viewmodel.LoginDialogViewModel
import login.LoginState
import tracker.EventTracker
import report.PageInfo

class LoginDialog : BaseBottomSheetDialogFragment() {
    companion object {

        const val NONE = 0

        // 成功结束登录页面
        @JvmStatic
        fun onLoginSuccess(dialog: LoginDialog) {
            LoginState.loggedIn.value = true
            LoginState.successCallback?.invoke(dialog.requireActivity())
            dialog.requireActivity().finish()
            val pageinfo = PageInfo.getPageName("")
            EventTracker.reportAction(
                "login_success",
                pageinfo,
                ActionType.EVENT_TYPE_ACTION
            ) {
                add(PageInfo.getPageName(""), "page")
                add(2, "success_source") // 登录成功来源
            }
            dialog.dismiss()
        }
    }
    override fun dismiss() {
        // Dismissal is skipped only when the host activity is both destroyed and finishing. In
        // every other state the normal dismiss runs, including when the activity is merely
        // finishing after onLoginSuccess calls finish().
        if (requireActivity().isDestroyed && requireActivity().isFinishing) {
            // Activity 已经销毁且正在结束
            // 不做操作
        } else {
            super.dismiss()
        }
    }

    /**
     * This is read in onResume, so a change takes effect the next time the dialog resumes.
     */
    var oneKeyVisible = true
    /**
     * The caller supplies this listener; when it is null, tapping the one-key entry does nothing.
     */
    var oneKeyClickListener: View.OnClickListener? = null
    lateinit var viewModel: LoginDialogViewModel
    private lateinit var binding: DialogLoginBinding
    /**
     * Read-only accessor to the lateinit binding; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    val BINDING: DialogLoginBinding
        get() = binding

    /**
     * Created in onViewCreated, started each time codeResult emits and cancelled in onDestroyView.
     */
    var countDownTimer: CountDownTimer? = null
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // Inflated without a parent and not attached; the returned root becomes the fragment's
        // view.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_login, null, false
        )
        return BINDING.root
    }

    override fun onResume() {
        super.onResume()
        if (oneKeyVisible) {
            BINDING.tvOneKey.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the one-key entry but keeps its layout space, so the views around it
            // do not shift.
            BINDING.tvOneKey.visibility = View.INVISIBLE
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment. Any emission of codeResult starts
        // countDownTimer, and any emission of loginResult calls onLoginSuccess; the emitted values
        // are ignored.
        viewModel = ViewModelProvider(this).get(LoginDialogViewModel::class.java)

        // --- 观察验证码发送结果 ---
        viewModel.codeResult.observe(this) {
            // 开启验证码倒计时
            countDownTimer?.start()
        }

        // --- 观察登录结果 ---
        viewModel.loginResult.observe(this) {
            onLoginSuccess(this)
        }


        // --- 定义验证码倒计时 ---
        countDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            // Restores the label and the active color and re-enables the button so another code
            // can be requested.
            override fun onFinish() {
                BINDING.loginCode.setText("获取验证码")
                BINDING.loginCode.setTextColor(Color.parseColor("#2E2E2E"))
                BINDING.loginCode.setEnabled(true)
            }

            // The label uses integer division: 45 300 ms left gives 45 300 / 1000 = 45, shown as
            // "45s". The button is disabled again on every tick until onFinish runs.
            override fun onTick(l: Long) {
                BINDING.loginCode.setTextColor(Color.parseColor("#CCCCCC"))
                BINDING.loginCode.setText((l / 1000).toString() + "s")
                BINDING.loginCode.setEnabled(false)
            }
        }
        // --- 禁止取消弹窗 ---
        setCancelable(false)

        // --- 加载用户头像 ---
        if (!DeliveryUserPresent.avatarUrl.isNullOrEmpty()) {
            // The avatar is loaded only when DeliveryUserPresent has a non-empty avatar URL;
            // otherwise ivAvatar is left untouched.
            AppHelper.loadImageSized(BINDING.ivAvatar, DeliveryUserPresent.avatarUrl, 0, 6)
        }
        // --- 初始化用户协议和隐私政策链接 ---
        BINDING.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance())
        // Together with the LinkMovementMethod set just before it, this makes the links in the
        // agreement text tappable and sets the tint of a pressed link.
        BINDING.tvAgreement.setHighlightColor(ColorUtils.getColor(com.lordarix.duanju.R.color.tab_color_normal))
        requireActivity()
        AgreementTextHelper.setAgreementText(
            "我已阅读并同意",
            BINDING.tvAgreement,
            false
        )

        // --- 输入手机号码文本变化监听 ---
        val phoneNumber = BINDING.loginPhone
        phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Shows the code button in its active color exactly when the text is 11 characters
                // long. It never enables or disables the button, so the click handler repeats the
                // length check.
                if (charSequence?.length == 11) {
                    BINDING.loginCode.setTextColor(Color.parseColor("#2E2E2E"))
                } else {
                    BINDING.loginCode.setTextColor(Color.parseColor("#CCCCCC"))
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        // --- 设置协议勾选框 点击切换选中状态 ---
        val checkBtn = BINDING.checkBtn
        // The agreement state lives in the checkbox view's selected flag, and the login click
        // reads that flag.
        VipCommonUtils.setThrottledClickListener(checkBtn) { v ->
            v.setSelected(!v.isSelected)
        }

        // --- 设置返回按钮 ---
        val ivBack: ImageView = binding.ivBack
        // Because the dialog is not cancelable, this is the only way for the user to leave without
        // logging in. It records a logged-out state, closes the dialog and finishes the host
        // activity.
        VipCommonUtils.setThrottledClickListener(ivBack) { v: View? ->
            LoginState.loggedIn.value = false
            dismiss()
            requireActivity().finish()
        }

        // --- 设置获取验证码 ---
        val loginCode = BINDING.loginCode
        // The countdown is not started here; it starts only when the ViewModel emits codeResult,
        // so the button stays enabled until then.
        VipCommonUtils.setThrottledClickListener(loginCode) {v: View? ->
            val phoneNumberText = BINDING.loginPhone
            if (VipCommonUtils.isEditTextEmpty(phoneNumberText)) {
                showToast("手机号不能为空")
            } else if (BINDING.loginPhone.length() != 11) {
                showToast("手机号错误")
            } else {
                // Focus moves to the code field before the request is sent, so the user can type
                // the code next.
                BINDING.loginPwd.requestFocus()
                // 发送验证码请求
                viewModel.sendCode(BINDING.loginPhone.getText().toString())
            }
        }
        // --- 输入登录密码 验证码 文本变化监听 ---
        val loginPwd = BINDING.loginPwd
        loginPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int,
                i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Hides the keyboard once the code reaches 6 characters; the login handler itself
                // only requires the code to be non-empty.
                if (charSequence?.length == 6) {
                    KeyboardUtils.hideSoftInput(BINDING.loginPwd)
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // --- 点击登录 ---
        val tvLogin = BINDING.tvLogin
        // The checks run in this order and stop at the first failure: empty phone, length other
        // than 11, empty code, unchecked agreement. For example, a 10-character phone number shows
        // "手机号错误" even when the code is also empty.
        VipCommonUtils.setThrottledClickListener(tvLogin) {v: View? ->
            val phone = BINDING.loginPhone.getText().toString()
            if (phone.isEmpty()) {
                showToast("手机号不能为空")
                return@setThrottledClickListener
            }
            if (phone.length != 11) {
                showToast("手机号错误")
                return@setThrottledClickListener
            }
            val code = BINDING.loginPwd.getText().toString()
            if (code.isEmpty()) {
                showToast("验证码不能为空")
                return@setThrottledClickListener
            }
            if (!BINDING.checkBtn.isSelected) {
                showToast("请阅读并勾选协议")
                return@setThrottledClickListener
            }
            viewModel.login(phone, BINDING.loginPwd.getText().toString())
        }
        // --- 一键登录 ---
        val tvOneKey = BINDING.tvOneKey
        // Forwards the tap to the caller's listener; the dialog neither dismisses itself nor
        // reports anything here.
        VipCommonUtils.setThrottledClickListener(tvOneKey) {v ->
            oneKeyClickListener?.onClick(v)
        }
    }

    override fun onDestroyView() {
        // Stops pending ticks so that they no longer write to the binding of a destroyed view.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
