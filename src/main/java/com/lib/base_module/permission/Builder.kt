/*
 * Holds the texts, permission list and callbacks that CommonPermissionDialog.build fills and the
 * dialogs later read; any field left null is skipped.
 */
package com.lib.base_module.permission

import android.content.DialogInterface

class Builder {
    var permissionTitle: String? = null

    var permissionDescribe: String? = null

    var permissionRejectTitle: String? = null

    var permissionRejectDescribe: String? = null

    var permissions: Array<String>? = null

    var onPermissionShowCallback: (() -> Unit)? = null

    var onPermissionRejectShowCallback: (() -> Unit)? = null

    var onGrantedCallback: ((shouldDenyToSettingDialog: Boolean) -> Unit)? = null

    var onDismiss: ((dialog: DialogInterface) -> Unit)? = null
}
