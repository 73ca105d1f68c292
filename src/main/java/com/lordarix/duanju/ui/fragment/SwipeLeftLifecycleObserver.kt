/*
 * Links the swipe tutorial binding to a lifecycle: each pause of the owner calls d on its
 * animationView, and each resume calls f.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lordarix.duanju.databinding.DialogSwipeLeftBinding

/**
 * 滑动教程生命周期监听
 */
class SwipeLeftLifecycleObserver(
    private val binding: DialogSwipeLeftBinding
) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        binding.animationView.d()
    }

    override fun onResume(owner: LifecycleOwner) {
        binding.animationView.f()
    }

}
