package dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lordarix.duanju.app.upgrade.ClickDispatchListener
import com.lordarix.duanju.app.upgrade.ViewClickDispatchListener

/**
 * Privacy confirmation asked again when the user first declined: "agree" answers
 * onClick(true), "disagree" onClick(false). The dialog does not close itself; the callback decides.
 */
class ConfirmDialog(activity: Activity) : Dialog(activity) {

    interface PolicyDialogCallback {
        fun onClick(agree: Boolean)
    }

    var clickListener: PolicyDialogCallback? = null

    /** Same listener as [clickListener]. */
    var callback: PolicyDialogCallback?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /** Same listener as [clickListener]. */
    var policyDialogCallback: PolicyDialogCallback?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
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
            text = "温馨提示"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER
        })
        root.addView(TextView(context).apply {
            text = "需要您同意《用户协议》和《隐私政策》后，我们才能为您提供完整的服务。"
            setTextColor(Color.DKGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(0, dp(12f), 0, dp(16f))
        })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val cancel = TextView(context).apply {
            text = "不同意"
            setTextColor(Color.GRAY)
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            setOnClickListener(ViewClickDispatchListener(7, this@ConfirmDialog))
        }
        val confirm = TextView(context).apply {
            text = "同意"
            setTextColor(Color.parseColor("#FF3B5C"))
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            setOnClickListener(ClickDispatchListener(10, this@ConfirmDialog))
        }
        buttons.addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(confirm, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        setContentView(root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
