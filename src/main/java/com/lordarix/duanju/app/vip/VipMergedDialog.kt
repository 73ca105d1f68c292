package com.lordarix.duanju.app.vip

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lordarix.duanju.app.upgrade.ViewClickDispatchListener
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/**
 * Notice that several VIP benefits were merged into the user's membership: the text comes from
 * the "content" argument; "I know" and the close mark both close it.
 */
class VipMergedDialog : BaseDialogFragment() {

    companion object {
        /**
         * Use this factory rather than the plain constructor: only it stores the notice under
         * "content", the key that onCreateView reads.
         */
        fun newInstance(content: String): VipMergedDialog = VipMergedDialog().apply {
            arguments = Bundle().apply { putString("content", content) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts dp to whole pixels for this screen's density. For example, 12 dp at density 3.0
        // becomes 36 px.
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20f), dp(16f), dp(20f), dp(16f))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12f).toFloat()
            }
        }
        root.addView(TextView(context).apply {
            text = "×"
            setTextColor(Color.GRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            gravity = Gravity.END
            setOnClickListener(ViewClickDispatchListener(1, this@VipMergedDialog))
        })
        root.addView(TextView(context).apply {
            // When there is no "content" argument, or it is null, a fixed default notice is shown
            // instead.
            text = arguments?.getString("content") ?: "会员权益已合并"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
            setPadding(0, dp(8f), 0, dp(16f))
        })
        root.addView(TextView(context).apply {
            text = "我知道了"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FFFF3B5C"))
                cornerRadius = dp(20f).toFloat()
            }
            setOnClickListener(ViewClickDispatchListener(1, this@VipMergedDialog))
        })
        return root
    }
}
