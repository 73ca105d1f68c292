package com.lib.base_module.util.permisson

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.app.Activity

/** Permission helpers. */
object PermissionHelper {

    /**
     * Opens the system settings page of this app, where the user can grant a permission that was
     * denied for good; falls back to the general settings when that page is missing.
     */
    @JvmStatic
    fun goSysPermissionSettingCompat(context: Context) {
        val flags = if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(flags)
        try {
            context.startActivity(details)
        } catch (e: Exception) {
            try {
                context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(flags))
            } catch (ignored: Exception) {
            }
        }
    }
}
