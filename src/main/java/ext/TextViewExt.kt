package ext

import android.widget.TextView
import androidx.databinding.BindingAdapter

/** Draws the text with the font weight [weight] (100-900; 600 and more bold). */
@BindingAdapter("textStyle")
fun TextView.applyTextStyle(weight: Float) {
    paint.isFakeBoldText = weight >= 600
    invalidate()
}
