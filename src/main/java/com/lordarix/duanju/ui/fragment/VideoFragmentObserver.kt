/*
 * One observer class serves three LiveData streams of VideoFragment, and the branch value chooses
 * how each emitted value is handled. Branch 0 reacts to a favorite result by showing a dialog or a
 * toast. Branch 1 rebuilds the fragment's playlist from recommended videos, puts ad placeholders
 * between them, and hands the playlist to the player and the adapter. Any other branch defers
 * error handling until the fragment is resumed. The class writes the fragment's ad controller,
 * counters, items and adapter directly.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lib.base_module.User
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.presenter.MODEL
import com.lordarix.duanju.app.util.FollowActionUtil
import com.lordarix.duanju.data.response.AdConfigTagBean
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.ui.dialog.AddFavDialog
import com.ss.ttvideoengine.source.DirectUrlSource
import app.ads.PlayItem
import app.ads.VideoSourceUtils
import net.ApiError
import ad.AdController
import ad.AdManager

class VideoFragmentObserver(
    val fragment: VideoFragment,
    val branch: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val isFav = value as Boolean
                if (isFav) {
                    // The dialog constructor needs a BaseActivity, so this cast fails if the
                    // fragment sits in any other host.
                    AddFavDialog(fragment.requireContext() as BaseActivity<*, *>).show()
                } else {
                    FollowActionUtil.showFollowToast(true)
                }
            }

            1 -> {
                val list = value as ArrayList<RecommendVideoBean>
                // An empty list leaves the current playlist, counters and adapter untouched.
                if (list.isNotEmpty()) {
                    fragment.binding.refreshLayout.f()
                    fragment.playerControl.videoEngine?.stop()
                    // A fresh controller and zeroed counters restart ad placement from the top of
                    // the new list.
                    fragment.adController = AdController(MODEL.RECOMMEND)
                    fragment.adInsertCount = 0
                    fragment.positionCount = 0
                    val items = ArrayList<PlayItem>()
                    val rules: AdConfigTagBean? = fragment.adConfig?.ad_put_rules_info
                    // Missing rules give 0 for both values, and an interval of 0 turns off ad
                    // insertion.
                    val start = rules?.start ?: 0
                    val interval = rules?.interval ?: 0
                    for (bean in list) {
                        // positionCount is the 1-based position of the current bean in the list.
                        fragment.positionCount++
                        val showDrawAd = if (ConfigPresenter.getAdSwitch("ad_homepgdraw_auth", false) && !User.isPassRecommendDrawAdPrivilege()) {
                            // touches AdManager so it is initialized
                            AdManager.scope
                            true
                        } else {
                            false
                        }
                        if (showDrawAd && interval > 0) {
                            // With start 3 and interval 5, adInsertCount 0 targets position 3.
                            // After that insert it targets 8, then 13. The placeholder goes in
                            // just before that bean's video item.
                            if (fragment.positionCount == fragment.adInsertCount * interval + start) {
                                fragment.adInsertCount++
                                items.add(PlayItem(null, "", 1))
                            }
                        }
                        // A null expiry time becomes 0.
                        val source: DirectUrlSource = VideoSourceUtils.buildDirectSource(
                            bean.parent_id, bean.theater_id,
                            bean.num, bean.video_expiry_time ?: 0L, bean.video_url
                        )
                        // Video items carry type 0 and the bean, while ad placeholders carry a
                        // null source and type 1.
                        items.add(PlayItem(source, bean.vframe0_image_url, 0).apply {
                            videoBean = bean
                        })
                    }
                    fragment.items.clear()
                    fragment.items.addAll(items)
                    // Player sources are prepared only once the player is ready. Otherwise this
                    // step is skipped.
                    if (fragment.playerReady) {
                        fragment.playerControl.prepareStrategySources(items, false)
                    }
                    fragment.adapter?.m(
                        fragment.items
                    )
                    // The whole list was replaced, so a full refresh is used.
                    fragment.adapter?.notifyDataSetChanged()
                }
            }

            else -> {
                val apiError = value as ApiError
                // launchWhenResumed holds the error block until the fragment reaches the resumed
                // state.
                fragment.lifecycleScope.launchWhenResumed(
                    VideoErrorBlock(apiError, fragment)
                )
            }
        }
    }
}
