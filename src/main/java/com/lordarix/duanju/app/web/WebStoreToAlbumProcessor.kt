/*
 * Saves an image sent over the web bridge into the device album. The JSON message supplies the
 * image data and a file name, and the work runs in a coroutine on autoCatchMainScope. If album
 * permission is missing, it either reports failure or shows a dialog offering the system settings
 * page. After a trip to settings it waits for the user to leave and return to the app, then checks
 * the permission again. With permission granted, the image is decoded and stored, and the result
 * goes back through the optional completion handler as a success or failure bean.
 */
package com.lordarix.duanju.app.web

import com.lib.base_module.util.BitmapUtils
import com.lib.base_module.util.ImageUtils
import com.lib.base_module.util.permisson.PermissionCompat
import com.lib.base_module.util.permisson.PermissionHelper
import com.lib.common.awaitLeaveApp
import com.lib.common.awaitReturnToApp
import com.lib.common.ext.showToast
import com.lib.dsbridge.bridge.wendu.dsbridge.CompletionHandler
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.JSBean
import com.lordarix.duanju.http.autoCatchMainScope
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

object WebStoreToAlbumProcessor {

    @JvmStatic
    fun store(activity: BaseActivity<*, *>, msg: Any, callback: CompletionHandler<String>?) {
        // The message is parsed before the coroutine starts, so malformed JSON throws in the
        // caller's thread rather than inside the launched block.
        val jsonObject = JSONObject(msg.toString())

        // optString does not throw for a missing key, so an absent field does not stop the request
        // at this point.
        val imageData = jsonObject.optString("imageData")
        val fileName = jsonObject.optString("fileName")

        autoCatchMainScope.launch {
            // The elapsed time of the permission check selects the denial path: a denial after 300
            // ms leads to the settings dialog, one after 1500 ms leads to the toast.
            val startTimeStamp = System.currentTimeMillis()
            var hasStoragePermission = activity.checkPermissions( PermissionCompat.albumImagePermission)
            val costTime = System.currentTimeMillis() - startTimeStamp
            if (!hasStoragePermission) {
                // A denial slower than a second means the user answered the system prompt
                if (costTime >= 1000L) {
                    showToast(activity.getString(R.string.store_to_album_no_permission_tip))
                    callback?.complete(JSBean.fail(301, "album"))
                    return@launch
                }
                // Otherwise no system prompt was shown, so offer to open the settings
                var goSetting = false
                // Both buttons dismiss the dialog, and the dismiss listener resumes the coroutine,
                // so execution continues once either button is pressed and goSetting records the
                // choice.
                suspendCancellableCoroutine<Unit> { coroutine ->
                    CommonDialog.create {
                        title = activity.getString(R.string.dialog_storage_title)
                        message = activity.getString(R.string.dialog_storage_message)
                        cancelButton = activity.getString(R.string.common_cancel_text) to { dialog ->
                            goSetting = false
                            dialog?.dismiss()
                        }
                        confirmButton = activity.getString(R.string.common_go_setting_text) to { dialog ->
                            goSetting = true
                            PermissionHelper.goSysPermissionSettingCompat( activity)
                            dialog?.dismiss()
                        }
                    }
                        .apply {
                            onDismissListener = {
                                coroutine.resume(Unit)
                            }
                        }
                        .show(activity.supportFragmentManager, "go_setting_with_permission")
                }
                if (!goSetting) {
                    showToast(activity.getString(R.string.permission_denied_tip))
                    callback?.complete(JSBean.fail(301, "album"))
                    return@launch
                }
                // Leaving the app must come first (opening settings), and the permission is read
                // again only after the user comes back.
                awaitLeaveApp()
                awaitReturnToApp()
                hasStoragePermission = activity.checkPermissions( PermissionCompat.albumImagePermission)
            }

            // Reached after a second check that still fails on return from settings; this path
            // reports failure without a toast.
            if (!hasStoragePermission) {
                callback?.complete(JSBean.fail(301, "album"))
                return@launch
            }

            // Only the two exception types below are handled here; any other exception leaves the
            // block without the callback being completed.
            try {
                val bitmap = BitmapUtils.decodeToBitmap(imageData)
                ImageUtils.storeToAlbum(activity, bitmap, fileName)
                showToast(activity.getString(R.string.store_to_album_tip))
                callback?.complete(JSBean.success())
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
                callback?.complete(JSBean.fail())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                callback?.complete(JSBean.fail())
            }
        }

    }

}
