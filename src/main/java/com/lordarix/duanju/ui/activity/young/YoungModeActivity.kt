/*
 * Shows the young-mode theater list and keeps the app confined to young-mode screens while it is
 * open. initView hides the toolbar, routes the exit button to the password page and builds a list
 * whose rows open the young-mode player. It also has YoungModeHelper verify and start monitoring.
 * initData loads theaters through the view model and finishes stacked activities not on the
 * helper's whitelist, and the theaterBean observer fills the list. Back needs two presses within
 * 2.5 seconds to leave, and onDestroy stops the helper's loop.
 */
package com.lordarix.duanju.ui.activity.young

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.SimplePageTheaterBean
import com.lordarix.duanju.databinding.ActivityYoungModeBinding
import com.lordarix.duanju.databinding.LayoutYoungModeItemBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.lordarix.duanju.ui.viewmodel.YoungModeViewModel
import ext.loadGlide
import core.ActivityStack
import tracker.EventTracker as EventReporter
import tracker.EventTracker
import unnamed.setThrottledClickListener

@Route(path = "/app/young/main")
class YoungModeActivity : BaseActivity<YoungModeViewModel, ActivityYoungModeBinding>(R.layout.activity_young_mode) {
    /**
     * Starts at 0, so the very first back press always shows the hint.
     */
    var lastBackPressTime: Long = 0L
    override fun initView() {
        mToolbar.visibility = View.GONE

        binding.run {
            clBottom.setThrottledClickListener {
                EventReporter.reportEvent(
                    "page_adolescent_content_quit_button_click",
                    "page_adolescent_content",
                    ActionType.EVENT_TYPE_CLICK,
                    null
                )
                // Leaving young mode goes through the password page instead of finishing here.
                routerBy(RouterJump.getRouteURL("/app/young/setPwd", mapOf("type_young_password" to "2")))

            }


            rvYoungTheater.linear().setup {
                addType<SimplePageTheaterBean> { R.layout.layout_young_mode_item }
                onBind {
                    val binding = getBinding<LayoutYoungModeItemBinding>()
                    val bean = this.getModel<SimplePageTheaterBean>()
                    binding.cover.loadGlide(bean.cover_url)
                    binding.title.text = bean.title
                    binding.introduction.text = bean.introduction
                }
                onClick(R.id.rl_root) {
                    val bean = getModel<SimplePageTheaterBean>()
                    // The player is keyed by the parent theater id, passed as a string route
                    // parameter.
                    routerBy(RouterJump.getRouteURL("/app/young/playVideo", mapOf("theater_id" to bean.theater_parent_id.toString())))
                }

            }

        }
        // Verification also reruns in onNewIntent, and the monitor started next is stopped in
        // onDestroy.
        YoungModeHelper.checkActiveVerifyInternal()
        YoungModeHelper.startMonitor()

    }

    override fun initObserver() {
        super.initObserver()
        viewModel.theaterBean.observe(this) {
          // Each emission replaces the whole list.
          binding.rvYoungTheater.models =  it
        }
    }

    override fun initData() {
        viewModel.getYoungTheater()
        // Matching is by simple class name, so any activity not named in youngModeActivities is
        // finished, this one included.
        ActivityStack.activities.forEach { act ->
            val name = act.javaClass.simpleName
            val whiteList = YoungModeHelper.youngModeActivities
            if (!whiteList.contains(name)) {
                act.finish() // 只结束非白名单中的
            }
        }
    }


    override fun statPageName(): String {
        return "page_adolescent_content"
    }


    override fun registerEventBus(): Boolean {
        return false
    }

    override fun onResumeSafely() {
        super.onResumeSafely()
        EventReporter.reportEvent(
            "page_adolescent_content_view",
            "page_adolescent_content",
            ActionType.EVENT_TYPE_SHOW
        ) {
            put(EventTracker.pageName, "from_page")
        }
    }


    /**
     * A relaunch of the existing instance re-runs the verification without going through initView
     * again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        YoungModeHelper.checkActiveVerifyInternal()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2,500 ms after the last hint, shows the hint and
            // records the time. A press at t = 0 followed by one at t = 1,800 ms gives 1,800 ≤
            // 2,500, so the result is 1 and the activity finishes.
            val result = if (System.currentTimeMillis() - lastBackPressTime > 2500L) {
                showToast("再按一次退出")
                lastBackPressTime = System.currentTimeMillis()
                RESULT_NONE
            } else 1
            if (result == 1) {
                finish()
            }

            // true is returned only for the finishing press.
            return result == 1
        }
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        const val RESULT_NONE = 0

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the monitor started in initView once this screen is gone.
        YoungModeHelper.stopLoop(true)
    }
}
