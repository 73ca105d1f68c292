/*
 * A single password screen runs four steps, chosen by passwordType. That value decides the title
 * and tip texts, what Next does, and what back does. Step 0 stores the entry and switches to step
 * 1 in place. Step 1 compares the new entry with the stored one and submits it. Steps 2 and 3
 * submit the entry to the view model for checking. initObserver handles the (type, success)
 * results and routes to the next page.
 */
package com.lordarix.duanju.ui.activity.young

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityYoungSetPasswordBinding
import com.lordarix.duanju.ui.viewmodel.YoungModeViewModel
import observers.ChangeObserver
import span.ForgetPwdSpan
import unnamed.isEditTextEmpty
import unnamed.setThrottledClickListener

@Route(path = "/app/young/setPwd")
class YoungModeSetPwdActivity:BaseActivity<YoungModeViewModel,ActivityYoungSetPasswordBinding>(R.layout.activity_young_set_password){
    override fun registerEventBus() = false
    override fun statPageName() = "page_young_set_pwd"

    // 设置密码步骤控制
    @JvmField
    @Autowired(name = "type_young_password")
    var passwordType: Int = 0 // 0=设置密码 1=确认密码 2=校验已设密码 3=解锁输入
    /**
     * Holds the step-0 entry until step 1 compares against it; resetToSetup clears it.
     */
    var firstPassword: String? = null
    /**
     * The Next guard and the text listener both use this length.
     */
    val passwordLength = 4 // 密码位数

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun initView() {
        mToolbar.visibility = View.GONE

        binding.toolbar.setBackClickListener { onBackPressed() }
        // 下一步按钮
        binding.tvNext.setThrottledClickListener{
            // Next does nothing unless the trimmed input has exactly four characters; for example,
            // "123" is ignored and "1234" goes on.
            if (binding.etPassword.isEditTextEmpty() ||
                !(binding.etPassword.text?.toString()?.trim()?.length == passwordLength)) {
                return@setThrottledClickListener
            }

            when {
                passwordType == 1 -> {
                    // This is an exact string comparison; on a mismatch the step and the input
                    // both stay as they are.
                    if (firstPassword != binding.etPassword.text?.toString()) {
                        showToast("两次输入密码不一致")
                        return@setThrottledClickListener
                    }
                    // 第二次输入一致，提交密码
                    viewModel.submitPassword(1,binding.etPassword.text.toString())
                }
                passwordType == 2 -> {
                    // 校验密码
                    viewModel.submitPassword(2,binding.etPassword.text.toString())
                }
                passwordType == 3 -> {
                    // 解锁输入
                    viewModel.submitPassword(3,binding.etPassword.text.toString())
                }
                else -> {
                    // 首次设置
                    firstPassword = binding.etPassword.text?.toString()
                    // Switching to step 1 clears the field, so the user types the password again.
                    showConfirmStep()
                }
            }
        }

        // 输入改变监听
        binding.etPassword.setOnTextChangeListener { content ->
            binding.tvNext.isEnabled = content.length == passwordLength
            binding.tvNext.alpha = if (binding.tvNext.isEnabled) 1f else 0.5f
        }

        // 忘记密码
        binding.tvForget.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tap background on the link.
        binding.tvForget.highlightColor = ColorUtils.getColor(R.color.colorTransparent)
        binding.tvForget.text = SpannableStringBuilder("忘记密码？点击申诉").apply {
            // Offsets 5 to 9 cover the last four characters of the nine-character text, so only
            // that part is tappable and blue.
            setSpan(ForgetPwdSpan(), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#3183ff")), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The launch mode sets the first screen state, and any value other than 1, 2 or 3 falls
        // back to setup.
        if (passwordType == 2) {
            // 从开启成功页跳转
            firstPassword = null
            passwordType = 2
            binding.tvTitle.text = "确认密码"
            binding.tvTip.text = "请输入您设置的青少年密码"
            binding.etPassword.setText("")
            binding.tvNext.isEnabled = false
            binding.tvNext.alpha = 0.5f
            binding.tvForget.visibility = View.VISIBLE
        }else if (passwordType == 1){
            showConfirmStep()
        }else if (passwordType == 3){
            firstPassword = null
            passwordType = 3
            binding.tvTitle.text = "输入密码"
            binding.tvTip.text = "青少年模式下输入密码后才能继续使用"
            binding.etPassword.setText("")
            binding.tvNext.isEnabled = false
            binding.tvNext.alpha = 0.5f
            binding.tvForget.visibility = View.VISIBLE
        } else {
            resetToSetup()
        }

        // 弹出软键盘
        binding.etPassword.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etPassword, 0)
    }

    override fun onBackPressed() {
        // Back depends on the step: in step 1 it returns to setup in place, in step 2 it closes,
        // in step 0 it returns to the introduction, and in step 3 it is blocked.
        when (passwordType) {
            1 -> {
                // Going back from confirm discards the first entry, so setup starts over.
                resetToSetup()
            }
            2 -> {
                finish()
            }
            0 -> {
                routerBy(RouterJump.getRouteURL("/app/young/introduce"))
                finish()
            }
            3 -> {
                // super is not called, so the screen stays open until the password is entered.
                showToast("青少年模式下只有输入密码后才能继续使用")
            }
            else -> super.onBackPressed()
        }
    }

    // 进入确认密码步骤
    fun showConfirmStep() {
        // Setting the type first makes the next Next tap compare against firstPassword.
        passwordType = 1
        binding.tvTitle.text = "确认密码"
        binding.tvTip.text = "确认密码后即可开启青少年模式"
        binding.etPassword.setText("")
        binding.tvNext.isEnabled = false
        binding.tvNext.alpha = 0.5f
        binding.tvForget.visibility = View.GONE
    }

    /**
     * Returns to step 0: clears the stored entry and the input, disables Next, and hides the
     * forgot link.
     */
    fun resetToSetup() {
        firstPassword = null
        passwordType = 0
        binding.tvTitle.text = "设置密码"
        binding.tvTip.text = "开启青少年模式，需要先设置独立密码"
        binding.etPassword.setText("")
        binding.tvNext.isEnabled = false
        binding.tvNext.alpha = 0.5f
        binding.tvForget.visibility = View.GONE
    }

    override fun initObserver() {
        // 提交密码结果
        viewModel.passwordResult.observe(this) { (type, flag) ->
            if (type == 1) {
                if (flag) {
                    // 进入开启成功页
                    routerBy(RouterJump.getRouteURL("/app/young/openSuccess"))
                    finish()
                }
            }else if (type == 2) {
                if (flag) {
                    // Back to the main screen; the mode's pages close (ChangeObserver's password result).
                    ChangeObserver(1, this).onChanged(flag)
                    finish()
                }
            }else if (type == 3) {
                if (flag) {
                    // 进入青少年模式首页
                    routerBy(RouterJump.getRouteURL("/app/young/main"))
                    finish()
                }
            }
        }
    }
}
