package com.lordarix.duanju.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * A ViewFlipper that tells its listener the state of each flip: 1 once it shows its last child
 * (the discounted price), else 0.
 */
class MineViewFipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    interface FlipStateListener {
        fun onStateChanged(state: Int)
    }

    interface FlipListener : FlipStateListener

    private var listener: FlipStateListener? = null

    fun setItemChangeListener(listener: FlipStateListener?) {
        this.listener = listener
    }

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
        listener?.onStateChanged(if (displayedChild == childCount - 1) 1 else 0)
    }
}
