/*
 * Builds a pop-up card in code from operationConfig. The picture, title, description and button
 * picture are each added only when their field is non-empty, so an empty or null config yields
 * just the close mark. The close mark dismisses directly, while the button picture's click goes
 * through DialogClickListener. onDismissed fires from onDismiss for every way the dialog closes.
 */
package com.lordarix.duanju.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lordarix.duanju.data.response.OperationConfigBean
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/**
 * Server-configured pop-up of a tab (see DialogLauncher): picture, title and text of
 * [operationConfig]; the button picture and the close mark close it.
 */
class OperationDialog : BaseDialogFragment() {

    /**
     * Read only in onCreateView, so changing it after the view exists does not redraw anything.
     */
    var operationConfig: OperationConfigBean? = null

    /** Which tab/scene the pop-up was shown for (the launcher's position code). */
    var entranceScene: Int = 0

    /**
     * Called after each dismissal, whatever closed the dialog.
     */
    var onDismissed: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val config = operationConfig
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Keeps the card at least 280 dp wide even when only the close mark is shown.
            minimumWidth = dp(280f)
            setPadding(dp(16f), dp(12f), dp(16f), dp(16f))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12f).toFloat()
            }
        }
        root.addView(TextView(context).apply {
            text = "×"
            setTextColor(Color.GRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            // Uses dismissAllowingStateLoss, so a tap after the host's state is saved does not
            // throw.
            setOnClickListener { dismissAllowingStateLoss() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        // isNullOrEmpty on config?.picture is also true for a null config, so every optional block
        // below is skipped when there is no config.
        if (!config?.picture.isNullOrEmpty()) {
            val image = ImageView(context).apply { adjustViewBounds = true }
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(config?.picture).into(image)
            root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (!config?.title.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = config?.title
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                setPadding(0, dp(10f), 0, 0)
            })
        }
        if (!config?.desc.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = config?.desc
                setTextColor(Color.DKGRAY)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setPadding(0, dp(8f), 0, 0)
            })
        }
        // Without a button picture, the close mark is the only control in this view.
        if (!config?.button_picture.isNullOrEmpty()) {
            val button = ImageView(context).apply {
                adjustViewBounds = true
                setOnClickListener(DialogClickListener(this@OperationDialog, 1))
            }
            Glide.with(this).load(config?.button_picture).into(button)
            root.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(12f)
            })
        }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super.onDismiss, so the fragment has already started closing when the
        // callback runs.
        onDismissed?.invoke()
    }
}
