/*
 * Tells the user how to recover a forgotten teen-mode password. Its one button opens WebActivity
 * on the forget-password URL and then closes this tip page.
 */
package com.lordarix.duanju.ui.activity.young

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.api.ConstantChange
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityYoungResetPwdTipBinding
import com.lordarix.duanju.ui.viewmodel.YoungModeViewModel
import unnamed.setThrottledClickListener

@Route(path = "/app/young/resetPwdTip")
class YoungModeResetPwdTipActivity: BaseActivity<YoungModeViewModel,ActivityYoungResetPwdTipBinding>(R.layout.activity_young_reset_pwd_tip) {
    override fun registerEventBus() = false
    override fun initView() {
        mToolbar.visibility = View.GONE
        // No back click listener is set on this toolbar, unlike the other teen-mode pages.
        binding.toolbar.setCenterTitle("忘记密码")

        binding.tvJump.setThrottledClickListener{

            val intent = Intent(this, WebActivity::class.java)
            // The address is passed under the extra key "url".
            intent.putExtra("url", ConstantChange.URL_YOUNG_FORGET_PWD)
            startActivity(intent)

            // Finishing after starting the web page means going back from it skips this tip.
            finish()
        }
    }
}
