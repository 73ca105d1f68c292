package com.lordarix.duanju.ui.activity

import android.view.View
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import com.lordarix.duanju.databinding.ActivityLogoffBinding
import com.lordarix.duanju.ui.viewmodel.LoginOffViewModel

/**
 * Account removal page: the user ticks the agreement, then the logoff button opens the
 * confirmation (ClickDispatchListener case 6); the result is handled by ActivityUpdateObserver
 * case 4.
 */
class LogoffActivity :
    BaseActivity<LoginOffViewModel, ActivityLogoffBinding>(R.layout.activity_logoff) {

    override fun registerEventBus() = false

    override fun statPageName(): String = "page_write_off"

    override fun initView() {
        binding.toolbar.setCenterTitle("注销账号")
        binding.toolbar.setBackClickListener(View.OnClickListener { finish() })
        binding.cbAgreement.setOnClickListener { it.isSelected = !it.isSelected }
        binding.btnLogoff.setOnClickListener(ClickDispatchListener(6, this))
    }
}
