/*
 * Inflates the welfare_circle layout into this RelativeLayout through data binding during
 * construction. It then posts a WelfareCircleTouchAreaTask, built from 10, this view and the
 * circle view's parent, onto that parent's message queue.
 */
package com.lordarix.duanju.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.ABTestPresenter
import com.lordarix.duanju.databinding.WelfareCircleBinding

class WelfareCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    lateinit var binding: WelfareCircleBinding
    var toasting = false

    init {
        lazy { ABTestPresenter.isBenchMarkWithHG() }
        initView()
    }

    fun initView() {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.welfare_circle, this, true)
        // The cast throws if the circle view's parent is not a View. Posting defers the task
        // instead of running it inside the constructor.
        val view = binding.circleView.parent as View
        view.post(WelfareCircleTouchAreaTask(10, this, view))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
