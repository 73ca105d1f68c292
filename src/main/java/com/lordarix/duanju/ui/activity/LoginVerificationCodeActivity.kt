/*
 * Second login step: it shows the masked phone number, takes a six-digit SMS code and logs in
 * through LoginViewModel.login. The resend countdown is kept as an absolute deadline in
 * deadlineMillis. onPause and onDestroy cancel the CountDownTimer, and the resume hooks rebuild it
 * from the time left. Resending stores a fresh LoginState.seqId and restarts the 60-second
 * countdown. On login success, finishAndNotify closes this screen, clears LoginOneKeyActivity and
 * posts a FinishEvent, which LoginActivity's subscriber uses to finish; this screen does not
 * register on the bus itself.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityLoginVerificationCodeBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.viewmodel.LoginViewModel
import event.FinishEvent
import login.LoginState
import org.greenrobot.eventbus.EventBus
import tracker.EventTracker
import unnamed.setThrottledClickListener as setOnCustomClickListener
import v4.LoadStatus

/**
 * Description:验证码输入
 */
class LoginVerificationCodeActivity : BaseActivity<LoginViewModel, ActivityLoginVerificationCodeBinding>(
    R.layout.activity_login_verification_code) {
    override fun registerEventBus() = false
    override fun statPageName() = "page_phone_login_verify"

    /**
     * Read from the "phone" extra that LoginActivity puts; if the extra is missing it stays null
     * and the tip text is left as is.
     */
    var phone: String? = null
    var countDownTimer: CountDownTimer? = null
    var deadlineMillis = 0L
    var viewReported = false

    override fun initView() {
        phone = intent.getStringExtra("phone")
        phone?.let {
            // Keeps the first three characters and everything from index 7 on, so 12345678901
            // shows as 123****8901.
            binding.tvTip.text = StringBuilder("验证码已发送至 ").append(it.substring(0, 3)).append("****").append(it.substring(7)).toString()
        }
        mToolbar.visibility = View.GONE
        binding.ivBack.setOnCustomClickListener {
            EventTracker.report("page_phone_login_verify_close_click", statPageName(), ActionType.EVENT_TYPE_CLICK, null)
            finish()
        }

        // Starts the resend countdown at once, since LoginActivity already requested a code before
        // opening this screen.
        startCountdown(60 * 1000L)

        binding.tvLogin.setOnCustomClickListener {
            submitLogin()
        }
        // The login button is enabled only for exactly six characters, while submitLogin itself
        // rejects only an empty code.
        binding.codeInput.setOnTextChangeListener {
            binding.tvLogin.isEnabled = !it.isNullOrEmpty() && it.length == 6
        }

        // tvCountdown doubles as the resend button: the timer disables it while ticking and
        // onFinish enables it again.
        binding.tvCountdown.setOnCustomClickListener {
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不能为空")
            } else {
                if (phone!!.trim().length != 11) {
                    showToast("请先输入正确的手机号")
                    return@setOnCustomClickListener
                }
                EventTracker.report("page_phone_login_verify_reget_click", statPageName(), ActionType.EVENT_TYPE_CLICK, null)
                viewModel.sendSmsCode(phone!!)?.observe(this,
                    Observer {
                        it.data?.let { value ->
                            when (it.getLoadStatus()) {
                                LoadStatus.Success -> {
                                    // The new sequence id replaces the one stored with the first
                                    // code, after the same quote stripping.
                                    LoginState.seqId = value.trim('\"')
                                    startCountdown(60 * 1000L)
                                }

                                else -> it.handleNetError()
                            }
                        }
                    })
            }
        }
        binding.codeInput.requestFocus()
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.codeInput, 0)
    }

    override fun statusToNavLightMode() = true to null

    override fun initObserver() {
        super.initObserver()
        viewModel.loginUser.observe(this, ActivityUpdateObserver(this, 3))
    }

    /**
     * Both onResume and onResumeSafely rebuild the timer from the time left, for example
     * startCountdown(20000) when the deadline is 20 s ahead. startCountdown cancels the previous
     * timer first, so only one runs.
     */
    override fun onResume() {
        super.onResume()
        val remain = deadlineMillis - System.currentTimeMillis()
        if (remain > 0) {
            startCountdown(remain)
        }
    }

    override fun onResumeSafely() {
        super.onResumeSafely()
        val remain = deadlineMillis - System.currentTimeMillis()
        if (remain > 0) {
            startCountdown(remain)
        }
        // viewReported limits the view event to the first resume; later resumes skip it.
        if(!viewReported) {
            EventTracker.report("page_phone_login_verify_view", statPageName(), ActionType.EVENT_TYPE_SHOW) {
                addParam(LoginState.loginType, "from_page")
            }
        }
        viewReported = true
    }

    /**
     * Checks the phone first, then the code, returning after a toast on the first failure, before
     * reporting the click and calling viewModel.login.
     */
    fun submitLogin() {
        when {
            TextUtils.isEmpty(phone) -> {
                showToast("手机号不能为空")
                return
            }

            phone!!.trim().length != 11 -> {
                showToast("请先输入正确的手机号")
                return
            }
        }
        val sms = binding.codeInput.text.toString()
        when {
            sms.isEmpty() -> {
                showToast("验证码不能为空")
                return
            }
        }

        EventTracker.report("page_phone_login_click_login", statPageName(), ActionType.EVENT_TYPE_CLICK) {
            addParam("click", "action")
            addParam(this@LoginVerificationCodeActivity.statPageName(), "page")
        }
        // Unlike the sendSmsCode observers, this one checks the status of every emission whether
        // or not data is present.
        viewModel.login(phone!!, sms)?.observe(this,
            Observer {
                when (it.getLoadStatus()) {
                    LoadStatus.Success -> {
                        EventTracker.report("page_phone_login_verify_click_login_success", statPageName(), ActionType.EVENT_TYPE_ACTION) {
                            addParam(this@LoginVerificationCodeActivity.statPageName(), "page")
                            addParam(2, "success_source")
                        }
                        finishAndNotify(this@LoginVerificationCodeActivity)
                    }

                    else -> it.handleNetError()
                }
            })
    }

    override fun finish() {
        super.finish()
    }

    /**
     * deadlineMillis is set before the timer is built so that onTick derives the seconds from the
     * wall clock. For example, 59400 ms left shows "59s后重新获取", because integer division drops the
     * remainder.
     */
    fun startCountdown(time:Long) {
        deadlineMillis = System.currentTimeMillis() + time
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished:Long) {
                val remain = (deadlineMillis - System.currentTimeMillis()) / 1000
                // Division truncates toward zero, so up to 999 ms past the deadline still shows
                // 0s; only after that does the label stop updating.
                if (remain >= 0) {
                    binding.tvCountdown.text = remain.toString() + "s后重新获取"
                    binding.tvCountdown.isEnabled = false
                    binding.tvCountdown.setTextColor(Color.parseColor("#999999"))
                }
            }

            override fun onFinish() {
                binding.tvCountdown.text = "重新获取"
                binding.tvCountdown.isEnabled = true
                binding.tvCountdown.setTextColor(Color.parseColor("#111214"))
            }
        }
        countDownTimer?.start()
    }

    /**
     * Cancelling stops ticks while the screen is hidden; deadlineMillis is kept so resume can
     * restart from the time left.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onKeyDown(keyCode:Int,event:KeyEvent?): Boolean {
        return super.onKeyDown(keyCode,event)
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun finishAndNotify(activity:LoginVerificationCodeActivity) {
            activity.finish()
            LoginOneKeyActivity.clear()
            EventBus.getDefault().post(FinishEvent())
        }
    }
}
