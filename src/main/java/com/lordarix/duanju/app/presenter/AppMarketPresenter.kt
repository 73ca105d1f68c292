/*
 * Asks the server whether to show the app-market prompt and, when it says so, shows
 * AppMarketDialog and reports which button was pressed. Three entry points share one path: await
 * AdApi.shouldShowAppMarket, check is_pop(), then build the dialog with a listener whose buttons
 * open the store page, close, or open a feedback web page. Each button then calls reportAppMarket
 * with 2, 1 or 3. The entry points differ only in how they return: one suspend version answers
 * once the dialog is shown, the other waits for the close button, and the plain version returns
 * nothing and uses the top activity.
 */
package com.lordarix.duanju.app.presenter

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import api.AdApi
import com.blankj.utilcode.util.Utils
import com.lib.base_module.User
import com.lib.common.ext.showToast
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.dialog.AppMarketDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import util.AppContext
import kotlin.coroutines.resume

object AppMarketPresenter {

    /**
     * Turns the lifecycleScope work into one suspend result. It returns true right after show(),
     * without waiting for any button, and false when is_pop() is false or an Exception is caught.
     * integer is sent as the first request argument and 4 as the second; a null integer is passed
     * on as is.
     */
    @JvmStatic
    suspend fun shouldShowAppMarket(activity: ComponentActivity, integer: Int?): Boolean =
        suspendCancellableCoroutine { continuation ->
            // 获取当前 Lifecycle，使用 lifecycleScope 确保生命周期感知
            val scope = activity.lifecycleScope

            scope.launch {
                try {

                    // Any Exception thrown by the request or its await lands in the catch below,
                    // so this path returns false.
                    val rep = AdApi.shouldShowAppMarket(integer ,4).await()
                    if (rep.is_pop()) {
                        AppMarketDialog(activity).apply {
                            listener = object : AppMarketDialog.Listener {
                                override fun onToMarketClick() {
                                    try {
                                        // The store URI is built from the running app's package
                                        // name. When no installed app can handle it, startActivity
                                        // throws, and the catch shows a toast instead of failing.
                                        val uri: Uri = Uri.parse("market://details?id=${Utils.getApp().packageName}")
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        activity.startActivity(intent)
                                    } catch (e: Exception) {
                                        "您的手机没有安装Android应用市场".showToast()
                                        e.printStackTrace()
                                    }

                                    // This runs after the try/catch, so the action-2 report is
                                    // sent whether or not a store app was found.
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 2)
                                    }
                                }

                                // Closing only reports action 1; this variant has already returned
                                // true, so there is nothing to resume here.
                                override fun onCloseClick() {
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 1)
                                    }
                                }

                                override fun onFeedClick() {
                                    val intent = Intent(activity, WebActivity::class.java)
                                    // The user id comes from User.get(); when it returns null,
                                    // Kotlin's string template inserts the text null into the
                                    // query.
                                    intent.putExtra(
                                        "url",
                                        "https://ccc-v2.aliyun.com/v-chat?token=YOUR_CHAT_TOKEN&userId=${User.get()?.user_id}"
                                    )
                                    activity.startActivity(intent)
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 3)
                                    }
                                }
                            }
                        }.show()
                        // The result is resumed before the user acts, so the caller goes on while
                        // the dialog is still on screen.
                        continuation.resume(true)
                    }
                    else {
                        continuation.resume(false)
                    }
                } catch (e: Exception) {
                    // A failure while building or showing the dialog also ends here and returns
                    // false.
                    e.printStackTrace()
                    // 如果发生异常，直接返回 false
                    continuation.resume(false)
                }
            }
        }
    /**
     * A variant that does not wait, run on autoCatchMainScope: it sends 0 as the first argument
     * and i as the second. The dialog goes over AppContext.topActivity(). Errors are only printed,
     * and callers get no result.
     */
    @JvmStatic
    fun shouldShowAppMarket(i : Int) {
        autoCatchMainScope.launch {
            try {
                val rep = AdApi.shouldShowAppMarket(0, i).await()
                if (rep.is_pop()) {
                    val activity = AppContext.topActivity()
                    // When there is no top activity, a positive answer is dropped: no dialog is
                    // shown and nothing is reported.
                    if(activity != null){
                        AppMarketDialog(activity).apply {
                            listener = object : AppMarketDialog.Listener {
                                override fun onToMarketClick() {
                                    try {
                                        val uri: Uri = Uri.parse("market://details?id=${Utils.getApp().packageName}")
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        activity.startActivity(intent)
                                    } catch (e: Exception) {
                                        "您的手机没有安装Android应用市场".showToast()
                                        e.printStackTrace()
                                    }

                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 2)
                                    }
                                }

                                override fun onCloseClick() {
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 1)
                                    }
                                }

                                override fun onFeedClick() {
                                    val intent = Intent(activity, WebActivity::class.java)
                                    intent.putExtra(
                                        "url",
                                        "https://ccc-v2.aliyun.com/v-chat?token=YOUR_CHAT_TOKEN&userId=${User.get()?.user_id}"
                                    )
                                    activity.startActivity(intent)
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 3)
                                    }
                                }
                            }
                        }.show()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Same request and dialog as the suspend shouldShowAppMarket, but true is returned only from
     * the close button's callback, so the caller stays suspended while the dialog is open. The
     * store and feedback buttons report their action but do not resume. It returns false when
     * is_pop() is false or an Exception is caught.
     */
    @JvmStatic
    suspend fun tryShowAppMarket(activity: MainActivity, integer: Int?) : Boolean =
        suspendCancellableCoroutine { continuation ->
            // 获取当前 Lifecycle，使用 lifecycleScope 确保生命周期感知
            val scope = activity.lifecycleScope

            scope.launch {
                try {

                    val rep = AdApi.shouldShowAppMarket(integer ,4).await()
                    if (rep.is_pop()) {
                        AppMarketDialog(activity).apply {
                            listener = object : AppMarketDialog.Listener {
                                override fun onToMarketClick() {
                                    try {
                                        val uri: Uri = Uri.parse("market://details?id=${Utils.getApp().packageName}")
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        activity.startActivity(intent)
                                    } catch (e: Exception) {
                                        "您的手机没有安装Android应用市场".showToast()
                                        e.printStackTrace()
                                    }

                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 2)
                                    }
                                }

                                override fun onCloseClick() {
                                    // The result is resumed before the report is launched, so the
                                    // waiting caller continues without waiting for the report.
                                    continuation.resume(true)
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 1)
                                    }
                                }

                                override fun onFeedClick() {
                                    val intent = Intent(activity, WebActivity::class.java)
                                    intent.putExtra(
                                        "url",
                                        "https://ccc-v2.aliyun.com/v-chat?token=YOUR_CHAT_TOKEN&userId=${User.get()?.user_id}"
                                    )
                                    activity.startActivity(intent)
                                    autoCatchMainScope.launch {
                                        reportAppMarket(dialogReportAction = 3)
                                    }
                                }
                            }
                        }.show()
                    }
                    else {
                        // No prompt is wanted, so the caller continues at once with false.
                        continuation.resume(false)
                    }
                } catch (e: Exception) {
                    // An exception before show() also returns false, so the caller's chain is not
                    // left suspended.
                    e.printStackTrace()
                    // 如果发生异常，直接返回 false
                    continuation.resume(false)
                }
            }
        }

    /**
     * A flow that ends in an app-market prompt has finished (dismissed or cancelled) for
     * [scene]: asks the server whether to show the prompt for that scene, without waiting.
     */
    /** Callbacks of an app-activation (conversion) flow that may end in the score prompt. */
    interface ConversionListener {
        fun onAppActiveStart()
        fun onAppActiveSuc()
        fun onAppActiveFail()
        fun onDestroy()
    }

    /**
     * Delegates to the non-suspend shouldShowAppMarket, so scene becomes the second request
     * argument and the first is always 0.
     */
    @JvmStatic
    fun handleResult(scene: Int) {
        shouldShowAppMarket(scene)
    }

    /**
     * Step of the main page's start-up dialog chain: offers the app-market prompt for the
     * watched time [watchTime] and returns once it is closed (at once when none is shown).
     */
    @JvmStatic
    suspend fun showIfNeed(activity: MainActivity, watchTime: Int?): Boolean = tryShowAppMarket(activity, watchTime)

    /** The same report without waiting for it (from dialog callbacks). */
    fun report(dialogReportAction: Int) {
        // The launched coroutine calls reportAppMarket, which already catches its own errors.
        autoCatchMainScope.launch { reportAppMarket(dialogReportAction) }
    }

    /**
     * Sends dialogReportAction to AdApi.appMarketReport and waits for it. The listeners above use
     * 1 for close, 2 for store and 3 for feedback. Any Exception is printed and not rethrown, so
     * callers never see a report failure.
     */
    suspend fun reportAppMarket(dialogReportAction: Int) {
        try {
            AdApi.appMarketReport(dialogReportAction = dialogReportAction).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
