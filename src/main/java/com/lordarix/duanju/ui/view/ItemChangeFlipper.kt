package com.lordarix.duanju.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/** A ViewFlipper that tells a listener each time it shows another child. */
class ItemChangeFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    private var itemChangeListener: (() -> Unit)? = null

    fun setItemChangeListener(listener: () -> Unit) {
        itemChangeListener = listener
    }

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
        itemChangeListener?.invoke()
    }
}
