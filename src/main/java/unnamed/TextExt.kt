package unnamed

import android.graphics.Color
import android.widget.TextView
import unnamed.VipCommonUtils.Companion.setNumberHighlightText as highlightNumbers
import unnamed.VipCommonUtils.Companion.setBoldTypeface as boldTypeface
import unnamed.VipCommonUtils.Companion.updateEllipsisDrawable as ellipsisDrawable

/** Highlights the numbers in [text] ([color], and [size] dp when not 0) and shows it. See VipCommonUtils. */
fun TextView.setNumberHighlightText(text: String?, color: Int = Color.parseColor("#FFBD13"), size: Int = 0, isQuick: Boolean = false) {
    highlightNumbers(text, color, size = size, isQuick = isQuick)
}

/** The same with the view as the first argument. */
@JvmName("setNumberHighlightTextOf")
fun setNumberHighlightText(view: TextView, text: String?, highlightColor: Int = Color.parseColor("#FFBD13"), fontSize: Int = 0) {
    view.highlightNumbers(text, highlightColor, size = fontSize)
}

/** Bold (true) or normal text. See VipCommonUtils. */
fun TextView.setBoldTypeface(bold: Boolean) {
    boldTypeface(bold)
}

/** See VipCommonUtils: [view] expands when [isClose], else shows one line with [drawable] on its right. */
fun updateEllipsisDrawable(view: TextView, isClose: Boolean, drawable: android.graphics.drawable.Drawable?) {
    view.ellipsisDrawable(isClose, drawable)
}

/** Whether the field holds no text. */
fun androidx.appcompat.widget.AppCompatEditText.isEditTextEmpty(): Boolean = text.toString().isEmpty()

/** A price in yuan ("12.5") as fen ("1250"); "" when it does not parse. */
fun yuanToFen(price: String?): String = VipCommonUtils.priceToCents(price)
