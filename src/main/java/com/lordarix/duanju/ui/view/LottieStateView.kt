package com.lordarix.duanju.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * Like / follow button of the play page: shows its still image until the first change, then the
 * lottie pair [lottieRes] (first = to unchecked, second = to checked). A change made by the user
 * (stateAction 2) plays the animation and tells the listener when it ends; a change taken from the
 * data (stateAction 1) jumps to the end frame.
 */
class LottieStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    interface LottieStateListener {
        /** The state animation finished; the view may take clicks again. */
        fun onAnimationEnd() {}

        /** The animation was cancelled before it ended; the state is to be read again. */
        fun onRetry() {}
    }

    var lottieRes: Pair<Int, Int>? = null

    /** [lottieRes] under the name the collection feed's adapter sets. */
    var animRes: Pair<Int, Int>?
        get() = lottieRes
        set(value) {
            lottieRes = value
        }

    private var listener: LottieStateListener? = null
    private var checked: Boolean? = null
    private var stateAction: Int = 1

    init {
        addAnimatorListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                cancelled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                listener?.onRetry()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) listener?.onAnimationEnd()
            }
        })
    }

    fun setOnSelectChangedListener(listener: LottieStateListener?) {
        this.listener = listener
    }

    /** A listener told the state when its animation ends. */
    fun setOnSelectChangedListener(listener: (Boolean) -> Unit) =
        setOnSelectChangedListener(object : LottieStateListener {
            override fun onAnimationEnd() = listener(isChecked())
        })

    fun setStateAction(action: Int) {
        stateAction = action
    }

    fun setChecked(value: Boolean) {
        val old = checked
        checked = value
        val res = lottieRes ?: return
        if (old == value) return
        setAnimation(if (value) res.second else res.first)
        if (stateAction == 2 && old != null) {
            playAnimation()
        } else {
            progress = 1f
        }
    }

    fun isChecked(): Boolean = checked == true
}
