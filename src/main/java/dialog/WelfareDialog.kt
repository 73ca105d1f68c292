package dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordarix.duanju.R

/**
 * The welfare tab's reward popup, created with the page's activity and shown in the app's dialog
 * style: the coins just received ([tvCoins]), the offer to watch an ad for more ([btnWatchAd]) and
 * a close button ([tvClose]); the page sets the texts and the clicks before it shows it.
 */
class WelfareDialog(activity: FragmentActivity) : Dialog(activity, R.style.DramaDialogTheme) {
    private fun dp(v: Int) = (v * context.resources.displayMetrics.density).toInt()

    val tvCoins = TextView(activity).apply { textSize = 22f; setTextColor(Color.parseColor("#FFFD344B")); gravity = Gravity.CENTER }
    val btnWatchAd = TextView(activity).apply {
        text = "看广告再领金币"
        textSize = 16f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply { setColor(Color.parseColor("#FFFD344B")); cornerRadius = dp(22).toFloat() }
    }
    val tvClose = TextView(activity).apply { text = "关闭"; textSize = 14f; gravity = Gravity.CENTER; setTextColor(Color.parseColor("#FF999999")) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(24), dp(24), dp(24), dp(16))
            background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = dp(16).toFloat() }
            addView(tvCoins)
            addView(btnWatchAd, LinearLayout.LayoutParams(dp(220), dp(44)).apply { topMargin = dp(20) })
            addView(tvClose, LinearLayout.LayoutParams(dp(220), dp(40)).apply { topMargin = dp(8) })
        })
    }
}
