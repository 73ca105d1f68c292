/*
 * Shows the account page for the current user. initView writes the cached user's id and masked
 * phone into the item hints straight away. initData then asks the server for the user info. The
 * answer goes into the view model's user LiveData, which the activity passes on to
 * ObserverDispatcher2.
 */
package com.lordarix.duanju.ui.activity

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityAccountSafeBinding
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import util.PhoneUtil

/** Account and safety: user id, bound phone (masked) and the account-deletion entry. */
class AccountSafeActivity :
    BaseActivity<AccountSafeActivity.AccountSafeViewModel, ActivityAccountSafeBinding>(R.layout.activity_account_safe) {

    class AccountSafeViewModel : BaseViewModel() {
        /**
         * Stays empty until loadUser's request succeeds; it holds the latest USER_INFO answer.
         */
        val user = MutableLiveData<UserBean>()

        /**
         * The UserBean is awaited inside the request block, so a failed request throws before the
         * assignment and leaves user unchanged.
         */
        fun loadUser() {
            rxHttpRequest {
                requestCode = NetUrl.USER_INFO
                onRequest = {
                    user.value = RxHttp.get(NetUrl.USER_INFO).j().toAwaitResponse<UserBean>().await()
                }
            }
        }
    }

    override fun statPageName(): String = "page_account_safe"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "账号与安全"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // With no cached user the hints keep their layout values; a null user_id shows as an empty
        // hint.
        User.get()?.let {
            binding.itemUserId.hint = it.user_id ?: ""
            binding.itemMobile.hint = PhoneUtil.getMobile(it.mobile)
        }
        binding.itemLogoff.setOnClickListener {
            startActivity(Intent(this, LogoffActivity::class.java))
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Every UserBean that loadUser publishes goes to ObserverDispatcher2 with code 14 and this
        // activity.
        viewModel.user.observe(this, ObserverDispatcher2(14, this))
    }

    override fun initData() {
        viewModel.loadUser()
    }
}
