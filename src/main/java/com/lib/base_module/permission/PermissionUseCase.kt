package com.lib.base_module.permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Asks for runtime permissions on behalf of [activity]; made while the activity is created, as its
 * result launcher must be registered before the activity starts.
 */
class PermissionUseCase(private val activity: AppCompatActivity) {
    private var pending: CancellableContinuation<Boolean>? = null
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        pending?.resume(result.values.all { it })
        pending = null
    }

    val lifecycleScope get() = activity.lifecycleScope

    /** true when every permission is granted, after asking for those that are not. */
    suspend fun checkPermissions(permissions: Array<String>): Boolean {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) return true
        return suspendCancellableCoroutine { cont ->
            pending = cont
            launcher.launch(permissions)
        }
    }
}
