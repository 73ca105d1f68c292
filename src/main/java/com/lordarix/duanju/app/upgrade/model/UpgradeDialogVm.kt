/*
 * Holds the fixed text and click handlers for an upgrade dialog. confirmText and confirmEnable are
 * LiveData that callers update afterwards to relabel or disable the confirm button. Data class
 * equality ignores both, since they are not constructor fields.
 */
package com.lordarix.duanju.app.upgrade.model

import android.view.View
import androidx.lifecycle.MutableLiveData

data class UpgradeDialogVm(val title: String,
                           val content: String,
                           val force: Boolean = false,
                           val version: String,
                           val onCancelClick: View.OnClickListener,
                           val onConfirmClick: View.OnClickListener) {
    val confirmText = MutableLiveData<String>()
    val confirmEnable = MutableLiveData<Boolean>()
}
