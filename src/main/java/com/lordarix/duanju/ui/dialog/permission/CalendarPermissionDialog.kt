package com.lordarix.duanju.ui.dialog.permission

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/**
 * A dialog that needs the calendar: [checkSelfPermission] answers [granted] at once when the
 * permissions are there, and otherwise asks the system for them, with the explaining note of
 * [PermissonType.PERMISSON_CALENDAR] on top (tagged with its type) until the answer comes.
 */
abstract class CalendarPermissionDialog : BaseDialogFragment() {

    val calendarPermissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /** Runs each time the dialog is closed. */
    var dismissListener: (() -> Unit)? = null

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            (childFragmentManager.findFragmentByTag(PermissonType.PERMISSON_CALENDAR.type) as? DialogFragment)
                ?.dismissAllowingStateLoss()
            granted(result.isNotEmpty() && result.values.all { it })
        }

    /** The answer: true when every asked permission is granted. */
    abstract fun granted(isGranted: Boolean)

    fun checkSelfPermission(permissions: Array<String>) {
        val context = context ?: return
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            granted(true)
            return
        }
        val type = PermissonType.PERMISSON_CALENDAR
        CommonPermissionAlertDialog.newInstance(type).show(childFragmentManager, type.type)
        permissionLauncher.launch(permissions)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
