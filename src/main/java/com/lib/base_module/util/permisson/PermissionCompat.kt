package com.lib.base_module.util.permisson

import android.Manifest
import android.os.Build

object PermissionCompat {
    /** What saving an image to the album asks for on this Android version. */
    @JvmStatic
    val albumImagePermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
