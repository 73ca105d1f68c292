package com.lordarix.duanju.ui.dialog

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
import com.lordarix.duanju.ellatia.ScoreUseCase
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment

/**
 * Short rating prompt at the end of an episode ("key_threat_id": the drama): "去评分" opens the
 * full rating dialog of the drama, the close mark just closes.
 */
class ScoreSimpleDialogFragment : BaseDialogFragment() {

    val theaterId: Int
        get() = (arguments?.getSerializable("key_threat_id") as? Int) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(20f), dp(12f), dp(20f), dp(20f))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12f).toFloat()
            }
        }
        root.addView(TextView(context).apply {
            text = "×"
            setTextColor(Color.GRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setOnClickListener { dismissAllowingStateLoss() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        root.addView(TextView(context).apply {
            text = "这部剧好看吗？给它打个分吧"
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(0, dp(4f), 0, dp(16f))
        })
        root.addView(TextView(context).apply {
            text = "去评分"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, dp(10f), 0, dp(10f))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FFFF3B5C"))
                cornerRadius = dp(20f).toFloat()
            }
            setOnClickListener(ViewClickDispatchListener(8, this@ScoreSimpleDialogFragment))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    companion object {
        /** "去评分": closes this prompt and opens the drama's rating dialog. */
        @JvmStatic
        fun handleClick(dialog: ScoreSimpleDialogFragment) {
            val activity = dialog.activity
            val theaterId = dialog.theaterId
            dialog.dismissAllowingStateLoss()
            if (activity == null || theaterId <= 0) return
            ScoreUseCase(activity).showScore(TheaterInfo(theaterId, "", 0), object : ScoreUseCase.ScoreListener {
                override fun onStart() {}
                override fun onFinish() {}
            })
        }
    }
}
