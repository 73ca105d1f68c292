/*
 * Dialog fragment that shows a permission title and description while the system request is on
 * screen; CommonPermissionDialog sets title and describe, adds it as a child fragment and
 * dismisses it. The texts are bound in onViewCreated, and onStart stretches the window to the
 * screen width and the app screen height.
 */
package com.lib.base_module.permission

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.ScreenUtils
import com.lib.base_module.R
import com.lib.base_module.databinding.DialogCommonPermissionTipsBinding

class CommonPermissionTipsDialog : AppCompatDialogFragment() {
    var title: String? = null

    var describe: String? = null

    lateinit var binding: DialogCommonPermissionTipsBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_FRAME, R.style.common_permission_tips_dialog)
        return super.onCreateDialog(savedInstanceState).also { it ->
            it.setCanceledOnTouchOutside(true)
            // Unlike the reject dialog, this one closes on back or an outside touch.
            isCancelable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCommonPermissionTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Ignores repeat calls once added and skips a destroyed Activity context.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded) {
            return
        }
        (context as? Activity)?.takeIf { activity ->
            activity.isDestroyed
        }?.let { return }

        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()
        // The attributes are assigned back to the window so the new size is applied.
        dialog?.window?.attributes?.apply {
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getAppScreenHeight()
        }?.let { lp ->
            dialog?.window?.attributes = lp
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = title
        binding.tip.text = describe
    }
}
