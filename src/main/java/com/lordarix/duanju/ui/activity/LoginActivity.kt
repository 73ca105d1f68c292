/*
 * Phone-number login screen: it reports open, view and close events and sends an SMS code for the
 * typed number through LoginViewModel. Sending only happens once the privacy box is ticked. If it
 * isn't, a LoginCheckPrivacyDialog runs PrivacyCheckedAction, which ticks the box and retries. On
 * success it stores the number in LoginState.cachedUser and the returned sequence id in
 * LoginState.seqId. It then opens LoginVerificationCodeActivity with the number as the "phone"
 * extra and finishes itself. Because registerEventBus returns true, a FinishEvent posted on the
 * bus also closes this screen.
 */
package com.lordarix.duanju.ui.activity

import app.util2.AgreementTextHelper
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ColorUtils
import com.lib.common.ext.getColorCompat
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityLoginBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.LoginCheckPrivacyDialog
import com.lordarix.duanju.ui.viewmodel.LoginViewModel
import event.FinishEvent
import login.LoginState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracker.EventTracker
import report.PageInfo
import unnamed.ReportHelper
import unnamed.setThrottledClickListener as setOnCustomClickListener
import v4.LoadStatus
import viewutil.hideView
import viewutil.showView

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>(R.layout.activity_login) {
    override fun registerEventBus() = true
    override fun statPageName() = "page_phone_login"

    /**
     * Runs on the main thread for each FinishEvent; LoginVerificationCodeActivity.finishAndNotify
     * posts one after a successful login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishActivity(event: FinishEvent) {
        finish()
    }

    override fun initView() {
        EventTracker.report("page_phone_login_open", statPageName(), ActionType.EVENT_TYPE_ACTION) {
            addParam(this@LoginActivity.statPageName(), "page")
            ReportHelper.addParams(LoginState.loginType, this, "from_page", "page_view", "action")
        }
        mToolbar.visibility = View.GONE
        binding.ivBack.setOnCustomClickListener {
            EventTracker.report("page_phone_login_close_button_click", statPageName(), ActionType.EVENT_TYPE_CLICK) {
                addParam("click", "action")
                addParam(
                    this@LoginActivity.statPageName(),
                    "page"
                )
            }
            finish()
        }
        // The agreement state lives in isSelected, which the login button's click handler reads
        // and PrivacyCheckedAction sets.
        binding.checkBtn.setOnCustomClickListener {
            it.isSelected = !it.isSelected
        }
        // Called once here so the button colour matches the initial text before any edit fires the
        // watcher.
        updateLoginButtonState()
        // 监听输入
        binding.loginPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }
        })
        // 点击登录
        binding.loginBtn.setOnClickListener {
            if (binding.checkBtn.isSelected) {
                sendSmsCode()
            } else {
                // The dialog gets a PrivacyCheckedAction wrapping this activity, so its callback
                // can tick the box and call sendSmsCode.
                LoginCheckPrivacyDialog(
                    PrivacyCheckedAction(this)
                ).showOn(this)
            }
        }

        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyText.highlightColor = ColorUtils.getColor(2131099737)
        AgreementTextHelper.applyAgreement(
            "我已阅读并同意示例应用",
            binding.privacyText, true
        )

        // Type 33 shows the one-key layout with LoginState.tipText; every other type shows the
        // other layout.
        if (LoginState.loginType == 33) {
            showView(binding.oneKeyLayout)
            hideView(binding.otherLayout)
            binding.tipText.text = LoginState.tipText
        } else {
            hideView(binding.oneKeyLayout)
            showView(binding.otherLayout)
        }

        // Focuses the phone field and asks the input method to show the keyboard with no extra
        // flags.
        binding.loginPhone.requestFocus()
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.loginPhone, 0)
    }

    override fun statusToNavLightMode() = true to null

    /**
     * Runs whenever this screen is destroyed, including after the success path in sendSmsCode
     * calls finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoginState.cachedUser = null
        LoginOneKeyActivity.clear()
    }

    /**
     * Checking isFinishing lets LoginOneKeyActivity.clear run already at pause when the screen is
     * closing, and onDestroy repeats it.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            LoginOneKeyActivity.clear()
        }
    }

    override fun onResumeSafely() {
        super.onResumeSafely()
        EventTracker.report("page_phone_login_view", statPageName(), ActionType.EVENT_TYPE_SHOW) {
            addParam(this@LoginActivity.statPageName(), "page")
            addParam(PageInfo.current(), "from_page")
        }
    }

    /**
     * Recolours loginBtn only: dark when the trimmed text is exactly 11 characters, grey
     * otherwise. For example, " 12345678901" trims to 11 and turns dark, while "1234567" stays
     * grey.
     */
    fun updateLoginButtonState() {
        val phone = binding.loginPhone.text
        if (phone != null) {
            // 检查手机号是否有效（非空且长度为11）
            val isPhoneValid = phone.isNotEmpty() && phone.trim().length == 11
            if (isPhoneValid) {
                binding.loginBtn.setTextColor(getColorCompat(R.color.color_111214))
            } else {
                binding.loginBtn.setTextColor(getColorCompat(R.color.color_999))
            }
        }
    }

    /**
     * Observes the LiveData that viewModel.sendSmsCode returns; a null return means nothing is
     * observed. Only emissions with non-null data reach the status check, so a result without data
     * is ignored.
     */
    fun sendSmsCode() {
        EventTracker.report("page_phone_login_verify_get_click", statPageName(), ActionType.EVENT_TYPE_CLICK, null)
        viewModel.sendSmsCode(binding.loginPhone.text.toString())?.observe(this,
            Observer {
                it.data?.let { value ->
                    when (it.getLoadStatus()) {
                        LoadStatus.Success -> {
                            LoginState.cachedUser =
                                LoginUserParamsV2(
                                    LoginState.loginType,
                                    binding.loginPhone.text.toString(),
                                    null,
                                    null
                                )
                            // Surrounding double quotes are stripped before saving, so "\"abc\""
                            // is stored as abc.
                            LoginState.seqId = value.trim('\"')
                            startVerificationCodeActivity()
                            this@LoginActivity.finish()
                        }

                        else -> it.handleNetError()
                    }
                }
            })
    }

    private fun startVerificationCodeActivity() {
        val intent = Intent(this, LoginVerificationCodeActivity::class.java)
        // The next screen reads the number from this extra, not from LoginState.cachedUser.
        intent.putExtra("phone", binding.loginPhone.text.toString())
        startActivity(intent)
    }

    /**
     * Shows the server error message as a toast for the SMS-login and SMS-code request paths;
     * errors from any other path show nothing here.
     */
    override fun onRequestError(loadStatus: LoadStatus) {
        when (loadStatus.requestPath) {
            "user/v1/account/sms/login" -> {
                showToast(loadStatus.errorMsg)
            }

            "user/v1/sms/code" -> {
                showToast(loadStatus.errorMsg)
            }
        }
    }
}
