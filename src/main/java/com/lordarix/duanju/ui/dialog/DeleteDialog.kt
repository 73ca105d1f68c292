/*
 * Confirmation dialog with a cancel button and a delete button. Text set through title and
 * subtitle is copied into the views each time show() runs, so it must be set before show(). The
 * binding is inflated at construction because show() writes to it before the first onCreate runs
 * inside super.show(). Delete dismisses the dialog and then calls confirmListener.
 */
package com.lordarix.duanju.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import activity.setViewVisibleOrGone
import com.lordarix.duanju.R
import com.lordarix.duanju.app.upgrade.ViewClickDispatchListener
import com.lordarix.duanju.databinding.DialogDeleteBinding
import unnamed.setThrottledClickListener

class DeleteDialog(context: Context, private var confirmListener: ConfirmListener?) :
    Dialog(context, R.style.dialog_default_style) {

    /** A dialog whose confirm button calls [onClick] with the id of the clicked view (R.id.tv_confirm). */
    constructor(context: Context, onClick: (Int) -> Unit) : this(context, object : ConfirmListener {
        override fun onConfirm() = onClick(R.id.tv_confirm)
    })

    @JvmField
    var title: String = ""
    var subtitle: String = ""

    private var binding: DialogDeleteBinding

    /**
     * Inflated here, not in onCreate, because show() uses the binding before super.show() triggers
     * onCreate.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_delete,
            null,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window?.setGravity(Gravity.CENTER)
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.tvCancel.setOnClickListener(
            ViewClickDispatchListener(
                6,
                this
            )
        )
        binding.tvDelete.setThrottledClickListener {
            // The dialog is closed before the listener runs. With a null listener, the button only
            // closes the dialog.
            dismiss()
            confirmListener?.onConfirm()
        }
    }

    override fun show() {
        binding.content.text = title
        // An empty subtitle hides the view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(subtitle)) {
            setViewVisibleOrGone(binding.subtitle, false)
        } else {
            setViewVisibleOrGone(binding.subtitle, true)
            binding.subtitle.text = subtitle
        }
        super.show()
    }

    /**
     * For a String argument, Kotlin picks this overload over Dialog.setTitle(CharSequence), so it
     * only stores the text that show() puts into content.
     */
    fun setTitle(_title: String) {
        title = _title
    }

    fun setSubTitle(_subtitle: String) {
        subtitle = _subtitle
    }

    interface ConfirmListener {
        fun onConfirm()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
