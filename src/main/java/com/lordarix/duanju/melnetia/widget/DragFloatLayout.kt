package com.lordarix.duanju.melnetia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The holder of the theater page's floating welfare entry: shown only on the find-drama tab while the entry is on. */
class DragFloatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun updateState(findDramaSelected: Boolean, floatVisible: Boolean) {
        visibility = if (findDramaSelected && floatVisible) View.VISIBLE else View.GONE
    }
}
