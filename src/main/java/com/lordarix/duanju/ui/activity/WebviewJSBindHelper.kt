package com.lordarix.duanju.ui.activity

import android.Manifest
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import android.webkit.JavascriptInterface
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.listeners.JsApiCloseListener
import app.listeners.JsApiDismissListener
import app.util2.CalendarHelper
import com.lib.base_module.router.RouterJump
import com.lib.common.ext.parseBean
import com.lib.common.util.TimeDateUtils
import com.lib.dsbridge.bridge.wendu.dsbridge.CompletionHandler
import com.lib.dsbridge.pickimage.SystemPickImage
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.util.MealNotifyWorker
import com.lordarix.duanju.app.web.WebStoreToAlbumProcessor
import com.lordarix.duanju.data.response.JSAddCalendarEventConfigBean
import com.lordarix.duanju.data.response.JSBean
import com.lordarix.duanju.data.response.JSCoinDialogConfigBean
import com.lordarix.duanju.data.response.JSMealConfigBean
import com.lordarix.duanju.data.response.JSRewardDialogBean
import com.lordarix.duanju.data.response.SingInOpenBeanVM
import com.lordarix.duanju.data.vm.SignInSourceType
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.ui.dialog.CoinRewardDialog
import com.lordarix.duanju.ui.dialog.NewUserRedPacketDialog
import com.lordarix.duanju.ui.dialog.todaytask.TodayTaskDialog
import com.lordarix.duanju.ui.dialog.redPacketRain.RedPacketRainCoinRewardDialog
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType
import com.lordarix.duanju.ui.dialog.signIn.SignInPresenter
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/** The native side of the welfare and meal pages' bridge (DWebView). */
object WebviewJSBindHelper {

    /**
     * The methods the page's script calls, each with the page's JSON argument; an asynchronous one
     * answers through the page's callback with JSBean's JSON: code 200 done, 300 (or another code)
     * not done. Made while its activity is created (the photo picker registers its launchers then).
     */
    class JSApi(private val activity: BaseActivity<*, *>) {
        /** The native dialog the page opened, while it shows. */
        @JvmField
        var currentDialog: Dialog? = null
        private val pickImage = SystemPickImage(activity)

        /** {imageData, fileName}: saves the image to the album, after the permission. */
        @JavascriptInterface
        fun storeToAlbum(msg: Any?, handler: CompletionHandler<String>) {
            WebStoreToAlbumProcessor.store(activity, msg ?: "{}", handler)
        }

        /** {type: "camera"} takes a photo, anything else picks one from the gallery; answers its uri. */
        @JavascriptInterface
        fun pickImage(msg: Any?, handler: CompletionHandler<String>) {
            pickImage.pendingCallback = ActivityResultCallback<Uri> { uri -> handler.complete(JSBean.success(uri.toString())) }
            if (JSONObject(msg?.toString() ?: "{}").optString("type") == "camera") pickImage.takePhoto() else pickImage.pickPhoto()
        }

        /** {title, hoursOfDay, days}: a calendar reminder at each hour of each of the next days. */
        @JavascriptInterface
        fun addCalendarEvent(msg: Any?, handler: CompletionHandler<String>) {
            val config = msg?.toString().parseBean<JSAddCalendarEventConfigBean>() ?: return handler.complete(JSBean.fail())
            autoCatchMainScope.launch {
                val granted = activity.checkPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))
                val start = TimeDateUtils.getTodayStart()
                val times = ArrayList<Long?>()
                for (day in 0 until config.days) for (hour in config.hoursOfDay) {
                    val time = start + TimeUnit.DAYS.toMillis(day.toLong()) + TimeUnit.HOURS.toMillis(hour)
                    if (time > System.currentTimeMillis()) times.add(time)
                }
                handler.complete(
                    if (granted && CalendarHelper.addRemindersForAll(activity, config.title, times)) JSBean.success()
                    else JSBean.fail()
                )
            }
        }

        /**
         * {type, data}: the native coin dialog (type 1 the coin reward, any other the round
         * result); its main button answers 200 (and opens data.url), its close 300.
         */
        @JavascriptInterface
        fun showCoinDialog(msg: Any?, handler: CompletionHandler<String>) {
            val config = msg?.toString().parseBean<JSCoinDialogConfigBean>() ?: return handler.complete(JSBean.fail())
            val content = config.data
            val bean = JSRewardDialogBean(content.coin, content.title, content.buttonTitle, "", content.remark ?: "")
                .apply { closeTilte = content.subButtonTitle }
            activity.runOnUiThread {
                currentDialog?.dismiss()
                val onMain = { dialog: Dialog ->
                    dialog.dismiss()
                    handler.complete(JSBean.success())
                    if (!content.url.isNullOrEmpty()) RouterJump.open(content.url, activity, null, 0)
                }
                val onClose = { dialog: Dialog ->
                    dialog.dismiss()
                    handler.complete(JSBean.fail())
                }
                val dialog: Dialog = if (config.type == 1) {
                    CoinRewardDialog(activity, bean, onMain, onClose).apply { setOnDismissListener(JsApiCloseListener(this@JSApi)) }
                } else {
                    RedPacketRainCoinRewardDialog(activity, bean, onMain, onClose).apply { setOnDismissListener(JsApiDismissListener(this@JSApi)) }
                }
                currentDialog = dialog
                dialog.show()
            }
        }

        /** {mealTime, coin}: the meal reminders, checked by MealNotifyWorker every 15 minutes. */
        @JavascriptInterface
        fun setMealNotify(msg: Any?): String {
            msg?.toString().parseBean<JSMealConfigBean>() ?: return JSBean.fail()
            val request = PeriodicWorkRequestBuilder<MealNotifyWorker>(15, TimeUnit.MINUTES)
                .setInputData(workDataOf("config" to msg.toString()))
                .build()
            WorkManager.getInstance(activity).enqueueUniquePeriodicWork("meal_notify", ExistingPeriodicWorkPolicy.UPDATE, request)
            return JSBean.success()
        }

        /** {type, sourceType}: the daily (or, sourceType NEWUSER, the new-user) sign-in dialog; answers when it closes. */
        @JavascriptInterface
        fun openSignIn(msg: Any?, handler: CompletionHandler<String>) {
            val json = JSONObject(msg?.toString() ?: "{}")
            val source = SignInSourceType.values().firstOrNull { it.name == json.optString("sourceType") } ?: SignInSourceType.DAILY
            val bean = SingInOpenBeanVM(json.optInt("type"), source, SignInFromType.H5)
            activity.runOnUiThread {
                SignInPresenter(bean, activity) { handler.complete(JSBean.success()) }.loadSignIn()
            }
        }

        /** {pageId}: today's watch task with its coin stages and piggy bank; answers when it closes. */
        @JavascriptInterface
        fun openTodayTask(msg: Any?, handler: CompletionHandler<String>) {
            activity.runOnUiThread {
                TodayTaskDialog().apply {
                    arguments = Bundle().apply { putString("key_from_page_id", JSONObject(msg?.toString() ?: "{}").optString("pageId", "page_welfare_web")) }
                    lifecycle.addObserver(LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) handler.complete(JSBean.success())
                    })
                }.show(activity.supportFragmentManager, "TodayTaskDialog")
            }
        }

        /** The new-user red packet, once per device: answers the coins opened (200), or 300 when it is no longer offered. */
        @JavascriptInterface
        fun openNewUserRedPacket(msg: Any?, handler: CompletionHandler<String>) {
            if (!NewUserRedPacketDialog.canShow()) return handler.complete(JSBean.fail())
            activity.runOnUiThread {
                NewUserRedPacketDialog().apply {
                    closeCallback = { coins -> handler.complete(JSBean.success(coins)) }
                }.show(activity.supportFragmentManager, "NewUserRedPacketDialog")
            }
        }
    }
}
