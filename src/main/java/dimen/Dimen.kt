package dimen

import android.util.TypedValue
import com.blankj.utilcode.util.Utils

/** dp to whole pixels at the screen's density. */
fun dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Utils.getApp().resources.displayMetrics).toInt()

/** sp to whole pixels at the screen's font scale. */
fun spToPx(sp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Utils.getApp().resources.displayMetrics).toInt()
