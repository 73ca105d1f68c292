package com.lordarix.duanju.ui.dialog.member.expire

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Tells a user whose membership has expired, with the operation's title and tip from the
 * arguments ("key_title", "key_tip"; the caller also passes key_icon_url, key_btn_url,
 * key_user_group and key_theater_id).
 */
class MemberExpireDialog : DialogFragment() {
    /** The dialog's button was tapped (the play page then offers the VIP goods). */
    var onRootClickCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        return AlertDialog.Builder(requireContext())
            .setTitle(args?.getString("key_title").orEmpty())
            .setMessage(args?.getString("key_tip").orEmpty())
            .setPositiveButton(android.R.string.ok) { _, _ -> onRootClickCallback?.invoke() }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
