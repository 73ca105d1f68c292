/*
 * Bottom sheet that lets the user choose between taking a photo and picking from the album. A
 * chosen flag decides whether the dismiss listener reports a close without a choice. The flag is
 * reset whenever a dialog is created, and the two option buttons set it before dismissing.
 */
package com.lordarix.duanju.mine.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.setThrottledClickListener
import com.lordarix.duanju.databinding.DialogChooseImgPickTypeBinding
import com.lordarix.duanju.ui.dialog.base.BaseBottomSheetDialogFragment

/**
 * 选择图片途径：拍照 / 相册
 * 选项点击后关闭本弹窗；未选择而关闭时回调 onDismissWithoutChoice。
 */
class ChooseImgPickTypeDialog : BaseBottomSheetDialogFragment() {

    var listener: PickTypeListener? = null
    var chosen = false

    init {
        setOnDismissListener {
            // Runs on every dismiss, including the ones the option buttons trigger, which is why
            // the flag is checked.
            if (!chosen) listener?.onDismissWithoutChoice()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        chosen = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: DialogChooseImgPickTypeBinding =
            DialogChooseImgPickTypeBinding.inflate(inflater, container, false)

        binding.c.setThrottledClickListener {
            // Set before dismiss() so the dismiss listener sees it and skips
            // onDismissWithoutChoice.
            chosen = true
            dismiss()
            listener?.onTakePhoto()
        }
        binding.b.setThrottledClickListener {
            chosen = true
            dismiss()
            listener?.onPickAlbum()
        }
        // Leaves chosen false, so this close reports onDismissWithoutChoice.
        binding.a.setThrottledClickListener {
            dismiss()
        }

        return binding.root
    }

    interface PickTypeListener {
        fun onTakePhoto()
        fun onPickAlbum()
        /** 未选择选项而关闭弹窗时回调 */
        fun onDismissWithoutChoice()
    }
}
