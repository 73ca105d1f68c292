package com.lordarix.duanju.ui.dialog.permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/**
 * A dialog that asks for permissions: [checkSelfPermission] answers [granted] (false: they were
 * already there) when every permission is held, and otherwise shows the explaining note
 * ([showAlertPop]) and asks the system; its answer closes the note ([closeAlertPop]) and comes as
 * [granted] (true) or [grantRefused] (true when the user refused for good, so only the system
 * settings can grant it).
 */
abstract class BasePermissionDialog : BaseDialogFragment() {

    private var asked: Array<String> = emptyArray()
    private var asking = false

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        asking = false
        closeAlertPop()
        if (result.isNotEmpty() && result.values.all { it }) {
            granted(true)
        } else {
            val forGood = activity?.let { a -> asked.filter { result[it] != true }.any { !ActivityCompat.shouldShowRequestPermissionRationale(a, it) } } ?: false
            grantRefused(forGood, null)
        }
    }

    abstract fun granted(isInSystemDialog: Boolean)

    abstract fun grantRefused(isByUser: Boolean, callback: (() -> Unit)?)

    abstract fun showAlertPop()

    abstract fun closeAlertPop()

    fun checkSelfPermissionResult(permissions: Array<String>): Boolean {
        val context = context ?: activity ?: return false
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun checkSelfPermission(permissions: Array<String>) {
        if (checkSelfPermissionResult(permissions)) {
            closeAlertPop()
            granted(false)
            return
        }
        if (asking) return
        asking = true
        asked = permissions
        showAlertPop()
        launcher.launch(permissions)
    }
}
