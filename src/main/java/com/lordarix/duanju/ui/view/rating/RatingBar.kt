package com.lordarix.duanju.ui.view.rating

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import rating.RatingStyle

/** The app's star rating bar. */
open class RatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs) {

    /** Supplies the star drawables; null keeps the default stars. */
    var adapter: StyleProvider? = null

    /** The lowest rating a touch can set. */
    var minRating: Float = 0f

    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        if (rating < minRating) rating = minRating
        return handled
    }

    /** Supplies the star drawables of a rating bar. */
    interface StyleProvider {
        fun getStyle(): RatingStyle
    }
}
