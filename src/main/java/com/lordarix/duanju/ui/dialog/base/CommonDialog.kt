package com.lordarix.duanju.ui.dialog.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The app's plain confirm dialog: title, text and one or two buttons, all taken from [config].
 * Build one with [build]/[create]/[newInstance] or set [config] directly.
 */
class CommonDialog : BaseDialogFragment() {

    var config: CommonDialogConfig = CommonDialogConfig()

    /** Runs once the dialog is shown. */
    var onShow: (() -> Unit)? = null

    /**
     * Runs when the dialog closes, whichever button or gesture closed it (as does
     * onDismissListener of BaseDialogFragment).
     */
    var onDismiss: (() -> Unit)? = null

    private var canceledOnTouchOutside: Boolean? = null

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        canceledOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The config holds callbacks that cannot be saved; a recreated dialog would come back empty.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val context = requireContext()
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density).toInt()
        config.dialog = this
        isCancelable = config.cancelable

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(24), dp(20), dp(20))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12).toFloat()
            }
        }
        config.title?.let {
            root.addView(TextView(context).apply {
                text = it
                textSize = 17f
                setTextColor(Color.parseColor("#222222"))
                gravity = Gravity.CENTER
                if (config.isTitleBold) typeface = Typeface.DEFAULT_BOLD
            })
        }
        config.content?.let {
            root.addView(TextView(context).apply {
                text = it
                textSize = 14f
                setTextColor(Color.parseColor("#666666"))
                gravity = Gravity.CENTER
                setPadding(0, dp(12), 0, 0)
                // The text may hold clickable agreement spans.
                movementMethod = android.text.method.LinkMovementMethod.getInstance()
            })
        }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(20), 0, 0)
        }
        fun addButton(label: String, primary: Boolean, action: () -> Unit) {
            buttons.addView(TextView(context).apply {
                text = label
                textSize = 15f
                gravity = Gravity.CENTER
                setPadding(0, dp(10), 0, dp(10))
                setTextColor(if (primary) Color.WHITE else Color.parseColor("#333333"))
                background = GradientDrawable().apply {
                    setColor(if (primary) Color.parseColor("#FF4B5A") else Color.parseColor("#F2F2F2"))
                    cornerRadius = dp(20).toFloat()
                }
                setOnClickListener { action() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dp(6)
                marginEnd = dp(6)
            })
        }
        config.leftButton?.let { button ->
            addButton(button.first, false) { button.second?.invoke(this) }
        }
        val right = config.rightButton
        if (right != null) {
            addButton(right.first, true) { right.second?.invoke(this) }
        } else if (config.onConfirm != null || config.leftButton == null) {
            addButton("确定", true) {
                dismissAllowingStateLoss()
                config.onConfirm?.invoke()
            }
        }
        root.addView(buttons)
        return root
    }

    override fun onStart() {
        super.onStart()
        val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        canceledOnTouchOutside?.let { dialog?.setCanceledOnTouchOutside(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onShow?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        config.dialog = null
        onDismiss?.invoke()
    }

    companion object {
        /** A dialog showing the config that [block] fills in. */
        @JvmStatic
        fun build(block: CommonDialogConfig.() -> Unit): CommonDialog =
            CommonDialog().apply { config = CommonDialogConfig().apply(block) }

        @JvmStatic
        fun create(block: CommonDialogConfig.() -> Unit): CommonDialog = build(block)

        @JvmStatic
        fun newInstance(block: CommonDialogConfig.() -> Unit): CommonDialog = build(block)
    }
}
