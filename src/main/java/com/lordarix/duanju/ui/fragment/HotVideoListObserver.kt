/*
 * Watches LiveData for HotVideoListFragment, and the mode fixed at construction decides how each
 * value is read, so one instance should only observe data of its mode's type.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import api.ApiError
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.util.FollowActionUtil
import com.lordarix.duanju.ui.dialog.AddFavDialog

class HotVideoListObserver(
    private val fragment: HotVideoListFragment,
    private val mode: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                with(fragment) {
                    // In mode 0 the value must be a Boolean or this cast throws; true opens
                    // AddFavDialog, false shows the follow toast.
                    if (value as Boolean) {
                        AddFavDialog(
                            requireContext() as BaseActivity<*, *>
                        ).show()
                    } else {
                        FollowActionUtil.showFollowToast(true)
                    }
                }
            }

            else -> {
                with(fragment) {
                    val e = value as ApiError
                    // launchWhenResumed holds the ApiError handling until the fragment is at least
                    // RESUMED, and suspends it while the fragment is below that state.
                    lifecycleScope.launchWhenResumed {
                        initObserverSixth(e, fragment)
                    }
                }
            }
        }
    }

}
