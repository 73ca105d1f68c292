package com.lordarix.duanju.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.listeners.ClickHandler
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lib.base_module.User
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityLoginOneKeyBinding
import com.lordarix.duanju.ui.dialog.LoginCheckPrivacyDialog
import com.lordarix.duanju.ui.dialog.LoginDialog
import com.lordarix.duanju.ui.viewmodel.LoginOneKeyViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import login.LoginState
import login.OneKeyLoginHelper
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * Host page of the login: it tries the one-key login, and where that gives no login shows the login
 * dialog (phone + SMS code, with a one-key button) over the current screen; it closes when the
 * login succeeds or the dialog is closed. The entry code (fromScene) is kept in LoginState.loginType
 * for the reports of the login pages.
 */
class LoginOneKeyActivity :
    BaseActivity<LoginOneKeyViewModel, ActivityLoginOneKeyBinding>(R.layout.activity_login_one_key) {

    override fun statPageName(): String = "page_one_key_login"

    override fun showToolBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        current = WeakReference(this)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // A closed dialog with no other one shown ends the login page.
                if (f is LoginDialog && !isFinishing) {
                    binding.root.post {
                        if (!isFinishing && fm.findFragmentByTag("loginDialog") == null) {
                            finish()
                        }
                    }
                }
            }
        }, false)
    }

    override fun initView() {
        binding.root.setOnClickListener { finish() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.oneKeyResult.observe(this, ActivityDataObserver(this, 3))
        viewModel.oneKeyResult.observe(this) { if (it) finishWithLogin() }
    }

    override fun initData() {
        if (User.isLogin()) {
            finishWithLogin()
            return
        }
        // One-key login first; without a carrier token the result is false and ActivityDataObserver
        // shows the phone login dialog instead.
        viewModel.oneKeyLogin(OneKeyLoginHelper(this).authHelper)
    }

    fun showLoginDialog() {
        val shown = supportFragmentManager.findFragmentByTag("loginDialog")
        if (shown is LoginDialog) return
        val dialog = LoginDialog()
        dialog.oneKeyClickListener = ClickHandler(this, 2)
        dialog.show(supportFragmentManager, "loginDialog")
    }

    /** The dialog's one-key button: tries the one-key login again once the privacy terms are accepted. */
    fun oneKeyLogin() {
        if (viewModel.privacyChecked.value != true) {
            LoginCheckPrivacyDialog {
                handlePrivacyClick()
                oneKeyLogin()
            }.showOn(this)
            return
        }
        viewModel.oneKeyLogin(OneKeyLoginHelper(this).authHelper)
    }

    /** Accepting (or withdrawing) the privacy terms of the one-key login. */
    fun handlePrivacyClick() {
        viewModel.privacyChecked.value = viewModel.privacyChecked.value != true
    }

    private fun finishWithLogin() {
        LoginState.loggedIn.value = true
        LoginState.successCallback?.invoke(this)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (current?.get() === this) {
            current = null
        }
        // A login page closed without a login answers a waiting launchForResult with false.
        if (!User.isLogin() && !handedOver) {
            LoginState.successCallback = null
            LoginState.pendingAction = null
            resumeResult(false)
        }
        handedOver = false
    }

    companion object {
        private var current: WeakReference<LoginOneKeyActivity>? = null
        private var pendingResult: CancellableContinuation<Boolean>? = null
        private var handedOver = false

        private fun resumeResult(loggedIn: Boolean) {
            val cont = pendingResult ?: return
            pendingResult = null
            if (cont.isActive) cont.resume(loggedIn)
        }

        /** Opens the login page for the entry fromScene. */
        @JvmStatic
        fun start(fromScene: Int) {
            LoginState.loginType = fromScene
            val context: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
            val intent = Intent(context, LoginOneKeyActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun NEW(fromScene: Int) = start(fromScene)

        @JvmStatic
        fun launch(fromScene: Int) = start(fromScene)

        @JvmStatic
        fun openLogin(fromScene: Int) = start(fromScene)

        /**
         * Runs action at once for a logged-in user; otherwise opens the login and runs it after a
         * successful login (dialog, code page or one-key). mode is the caller's login style, 0 by
         * default; every style ends in the same login page here.
         */
        @JvmStatic
        @JvmOverloads
        fun startLogin(fromScene: Int, action: (() -> Unit)? = null, mode: Int = 0) {
            if (User.isLogin()) {
                action?.invoke()
                return
            }
            val callback = { _: Activity ->
                LoginState.successCallback = null
                LoginState.pendingAction = null
                resumeResult(true)
                action?.invoke()
                Unit
            }
            LoginState.successCallback = callback
            LoginState.pendingAction = callback
            start(fromScene)
        }

        @JvmStatic
        fun doAfterLogin(fromScene: Int, action: () -> Unit) = startLogin(fromScene, action)

        /** Opens the login if needed and suspends until it ends; true when a user is logged in. */
        suspend fun launchForResult(fromScene: Int, mode: Int): Boolean {
            if (User.isLogin()) return true
            return suspendCancellableCoroutine { cont ->
                resumeResult(false)
                pendingResult = cont
                startLogin(fromScene, null, mode)
            }
        }

        /**
         * Ends the login host page once the login goes on (or has ended) in the phone/code pages;
         * a waiting launchForResult stays pending for the code page's result.
         */
        @JvmStatic
        fun clear() {
            val activity = current?.get() ?: return
            current = null
            if (!activity.isFinishing) {
                handedOver = true
                activity.finish()
            }
        }
    }
}
