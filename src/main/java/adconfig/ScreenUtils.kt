package adconfig

import android.content.Context

/**
 * Screen sizes for ad slots, in pixels.
 */
object ScreenUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
