/*
 * Builds a dialog's whole content in code, with no layout file: a vertical card holding a title, a
 * message and a row of two equal-width buttons, then sizes the window around it. ConfirmDialog
 * calls it from its onCreate, since it sets the content view and the window layout.
 */
package dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Makes the dialog's content a white rounded card 80% of the screen wide: [title], [message] and
 * two buttons side by side, [cancelText] (grey) and [confirmText] (red).
 */
fun Dialog.setMessageCard(
    title: String,
    message: String,
    cancelText: String,
    onCancel: View.OnClickListener,
    confirmText: String,
    onConfirm: View.OnClickListener
) {
    // Converts dp to whole pixels, truncating any fraction; e.g. 20 dp at density 2.0 gives 40 px.
    val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(20f), dp(20f), dp(20f), dp(16f))
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(12f).toFloat()
        }
    }
    root.addView(TextView(context).apply {
        text = title
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        gravity = Gravity.CENTER
    })
    root.addView(TextView(context).apply {
        text = message
        setTextColor(Color.DKGRAY)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(0, dp(12f), 0, dp(16f))
    })
    val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    // Each button gets width 0 and weight 1, so the two split the row evenly whatever their label
    // lengths; cancel comes first, on the left.
    listOf(Triple(cancelText, Color.GRAY, onCancel), Triple(confirmText, Color.parseColor("#FFFF3B5C"), onConfirm)).forEach { (label, color, click) ->
        buttons.addView(TextView(context).apply {
            text = label
            setTextColor(color)
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            setOnClickListener(click)
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }
    root.addView(buttons)
    setContentView(root)
    // With a transparent window background the card's rounded corners show instead of the dialog's
    // default frame; the width is 0.8 of the screen, e.g. 1080 px gives 864 px.
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
