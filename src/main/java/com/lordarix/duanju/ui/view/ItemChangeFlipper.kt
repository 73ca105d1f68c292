package com.lordarix.duanju.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/** A ViewFlipper that tells a listener each time it shows another child. */
class ItemChangeFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    /** Told each time another child shows. */
    var itemChangeListener: (() -> Unit)? = null
        @JvmName("assignItemChangeListener") set

    fun setItemChangeListener(listener: () -> Unit) {
        itemChangeListener = listener
    }

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
        itemChangeListener?.invoke()
    }
}
