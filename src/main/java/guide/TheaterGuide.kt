package guide

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lordarix.duanju.app.config.ConfigPresenter

/**
 * The theater page's first-visit guide: a dimmed layer over the page telling how to find dramas;
 * a tap closes it. Shown once per install (remembered under [KEY_SHOWN]).
 */
class TheaterGuide(activity: Activity) {
    init {
        if (!ConfigPresenter.kv.decodeBool(KEY_SHOWN, false)) {
            val decor = activity.window.decorView as ViewGroup
            val layer = FrameLayout(activity).apply {
                setBackgroundColor(Color.parseColor("#99000000"))
                isClickable = true
                addView(TextView(activity).apply {
                    text = "左右滑动切换分类，下拉刷新发现更多好剧"
                    textSize = 16f
                    setTextColor(Color.WHITE)
                }, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                ))
            }
            layer.setOnClickListener { decor.removeView(layer) }
            decor.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ConfigPresenter.kv.encode(KEY_SHOWN, true)
        }
    }

    companion object {
        const val KEY_SHOWN = "theater_guide_shown"
    }
}
