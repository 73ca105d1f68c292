/*
 * Gets an image Uri for an activity, either chosen through the GetContent picker or shot by the
 * camera into one cache file. Both launchers hand results to the shared pendingCallback, which
 * must be set beforehand; cancelled or failed results never reach it. Without camera permission,
 * an explanatory dialog comes first, then PermissionUseCase requests it.
 */
package com.lib.dsbridge.pickimage

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lib.base_module.permission.PermissionUseCase
import com.lib.base_module.util.InBackgroundActionManager
import com.lib.common.ext.showToast
import com.lib.dsbridge.ui.dialog.PermisstionDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SystemPickImage(val activity: AppCompatActivity) {
    private val permissionUseCase: PermissionUseCase = PermissionUseCase(activity)
    var pendingCallback: ActivityResultCallback<Uri>? = null
    /**
     * Every capture targets this same file.
     */
    private val cachePictureFile by lazy {
        File(activity.cacheDir, "sys_take_photo.jpg").apply {
            createNewFile()
        }
    }

    /**
     * Registered at construction, since registerForActivityResult must run before the activity
     * starts; a null (cancelled) Uri is dropped.
     */
    private val pickImageLauncher =
        activity.registerForActivityResult(ActivityResultContracts.GetContent()) {
            if (it != null) {
                pendingCallback?.onActivityResult(it)
            }
        }
    /**
     * TakePicture returns only a success flag, so the Uri is rebuilt.
     */
    private val takePictureLauncher =
        activity.registerForActivityResult(ActivityResultContracts.TakePicture()) {
            if (it) {
                pendingCallback?.onActivityResult(getPhotoUri())
            }
        }

    /**
     * From Android N the camera app needs a FileProvider content Uri with authority packageName
     * plus ".provider"; older versions use a file Uri.
     */
    fun getPhotoUri(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(activity, activity.packageName + ".provider", cachePictureFile)
        } else {
            Uri.fromFile(cachePictureFile)
        }
    }

    fun pickPhoto() {
        permissionUseCase.lifecycleScope.launch {

            //选择图片时 app处于后台，但其实没有切后台
            InBackgroundActionManager.markBackgroundAction("action_pick_photo")
            pickImageLauncher.launch("image/*")
        }
    }

    fun takePhoto() {
        // Granted already: skip the dialog; openPhoto still rechecks.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permissionUseCase.lifecycleScope.launch {
                openPhoto()
            }
        } else {
            val permisstionDialog = PermisstionDialog(activity).apply {
                title = "相机使用权限申请"
                content = "该权限用于意见反馈、上传/更换头像，便于用户拍照上传图片"
                onConfirm = {
                    permissionUseCase.lifecycleScope.launch {
                        openPhoto()
                    }
                }
            }
            permisstionDialog.show()
        }
    }

    /**
     * On denial only a toast shows and pendingCallback is never called.
     */
    private suspend fun openPhoto() {
        val checkPermission = permissionUseCase.checkPermissions(arrayOf(Manifest.permission.CAMERA))
        if (checkPermission) {
            withContext(Dispatchers.IO) {
                // Recreates the file on IO if it no longer exists, before the camera writes to it.
                cachePictureFile.createNewFile()
            }
            //拍照时 app处于后台，但其实没有切后台
            InBackgroundActionManager.markBackgroundAction("action_take_photo")
            takePictureLauncher.launch(getPhotoUri())
        } else showToast("请授权相机权限")
    }
}
