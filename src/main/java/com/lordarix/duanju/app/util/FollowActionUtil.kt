/*
 * Shows the follow or unfollow toast, loading each message from string resources on first use.
 */
package com.lordarix.duanju.app.util

import appcontext.AppContext
import com.lib.common.ext.showToast
import com.lordarix.duanju.R

object FollowActionUtil {

    /**
     * NONE skips synchronization, so these are meant to be read from one thread.
     */
    val followTip by lazy(LazyThreadSafetyMode.NONE) {
        AppContext.getApplication().getString(R.string.follow_tip)
    }
    val unfollowTip by lazy(LazyThreadSafetyMode.NONE) {
        AppContext.getApplication().getString(R.string.unfollow_tip)
    }
    fun showFollowToast(follow: Boolean) {
        if (follow) {
            followTip.showToast(gravity = 17)
        } else {
            unfollowTip.showToast(gravity = 17)
        }
    }

}
