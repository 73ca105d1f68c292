/*
 * Sets up the settings screen. initView wires each row to its target screen or handler. onResume
 * and an observer keep the push and personalisation labels up to date. Logout runs in order: a
 * confirm dialog, then a blocking loading dialog, then viewModel.logout(). The logoutResult
 * observer then either passes success to ObserverDispatcher2 case 25 or, on failure, dismisses the
 * loading dialog and leaves the user on this page.
 */
package com.lordarix.duanju.ui.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.listeners.ClickHandler
import app.listeners.SettingsClickListener
import app.notification.NotificationUtils
import com.lib.base_module.User
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import kotlinx.coroutines.launch
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.upgrade.UpgradeLauncher
import com.lordarix.duanju.databinding.ActivitySettingBinding
import com.lordarix.duanju.push.PushManager
import com.lordarix.duanju.ui.dialog.LogoutDialog
import com.lordarix.duanju.ui.viewmodel.SettingViewModel

/**
 * Settings: account safety, personalised recommendations, push notifications, interests,
 * teenager mode, user agreement, business licence, about us, version check and logout.
 */
class SettingActivity : BaseActivity<SettingViewModel, ActivitySettingBinding>(R.layout.activity_setting) {

    /** Shown while the logout request runs; dismissed by ObserverDispatcher2 case 25. */
    var loadingDialog: Dialog? = null

    override fun statPageName(): String = "page_setting"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "设置"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.itemAccountSafe.setOnClickListener {
            startActivity(Intent(this, AccountSafeActivity::class.java))
        }
        binding.itemPersonalize.setOnClickListener(ClickHandler(this, 0))
        binding.itemPush.setOnClickListener { NotificationUtils.openNotificationSettings(this) }
        binding.itemInterest.setOnClickListener {
            RouterJump.getRouteURL("/app/setting/interest").routerBy(this)
        }
        binding.itemAbout.setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
        binding.itemYoungMode.setOnClickListener {
            // Opening the teenager-mode introduction goes through LoginOneKeyActivity.startLogin.
            // The route is opened inside the callback it is given.
            LoginOneKeyActivity.startLogin(34, { RouterJump.getRouteURL("/app/young/introduce").routerBy(this) }, 2)
        }
        binding.itemAgreement.setOnClickListener(SettingsClickListener(0))
        binding.itemLicense.setOnClickListener(SettingsClickListener(1))
        // This is read once in initView. INVISIBLE keeps the button's space in the layout when the
        // user is logged out.
        binding.btnLogout.visibility = if (User.isLogin()) View.VISIBLE else View.INVISIBLE
        binding.btnLogout.setOnClickListener {
            // lateinit lets the confirm callback refer to the dialog that is still being built. By
            // the time the callback can run, the assignment below has finished.
            lateinit var dialog: LogoutDialog
            dialog = LogoutDialog(this) {
                dialog.dismiss()
                // The dialog can't be cancelled, so it stays up until the logout result arrives.
                // It is stored so the failure branch of the logoutResult observer can dismiss it.
                loadingDialog = AlertDialog.Builder(this).setMessage("退出中...").setCancelable(false).show()
                viewModel.logout()
            }
            dialog.show()
        }
        // Asks the replacement for the version; a newer one shows UpgradeDialog, else the "latest" message.
        binding.itemCheckVersion.setOnClickListener {
            lifecycleScope.launch {
                val result = UpgradeLauncher.checkUpgrade(this@SettingActivity, true, true)
                // Only a failed check shows anything from here, namely its msg. A successful
                // result shows nothing.
                if (result.isFail()) result.msg.showToast()
            }
        }
    }

    /** Shows the push switch as the system's notification setting has it, and tells the server of a change. */
    override fun onResume() {
        super.onResume()
        // The fully qualified name picks the utilcode NotificationUtils, because the imported
        // NotificationUtils is a different class. The check runs on every resume, so a change made
        // in the system settings opened from itemPush shows up on return.
        binding.tvPushState.text = if (com.blankj.utilcode.util.NotificationUtils.areNotificationsEnabled()) "已开启" else "已关闭"
        PushManager.updatePushSwitchState()
    }

    override fun initObserver() {
        super.initObserver()
        ConfigPresenter.personalizeStatus.observe(this) { enabled ->
            binding.tvPersonalizeState.text = if (enabled) "已开启" else "已关闭"
        }
        // A successful logout is passed on to dispatcher case 25. A failed one only dismisses the
        // loading dialog.
        viewModel.logoutResult.observe(this) { success ->
            if (success) ObserverDispatcher2(25, this).onChanged(success) else loadingDialog?.dismiss()
        }
    }
}
