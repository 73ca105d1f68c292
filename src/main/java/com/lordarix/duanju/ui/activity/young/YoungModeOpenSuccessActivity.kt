/*
 * Shown after the password is confirmed, since the set-password screen routes here when a type 1
 * submission succeeds. Back sends a click event and then routes to the teen-mode main page. The
 * quit button sends its own event and opens the set-password screen in mode 2 to check the
 * existing password. An exposure event is sent on each resume.
 */
package com.lordarix.duanju.ui.activity.young

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityYoungOpenSuccessBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.viewmodel.YoungModeViewModel
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener

@Route(path = "/app/young/openSuccess")
class YoungModeOpenSuccessActivity: BaseActivity<YoungModeViewModel,ActivityYoungOpenSuccessBinding>(R.layout.activity_young_open_success) {
    override fun registerEventBus() = false
    /**
     * The page name used for stats is the same one used in this page's tracking events.
     */
    override fun statPageName() = "page_adolescent_introduce"

    override fun onResumeSafely() {
        super.onResumeSafely()
        // 界面曝光
        EventTracker.track("page_adolescent_introduce_view",
            "page_adolescent_introduce",
            ActionType.EVENT_TYPE_SHOW){
            addParam(PageInfo.currentPage(), "from_page")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // 返回按钮点击
        EventTracker.track("page_adolescent_return_click",
            "page_adolescent_introduce",
            ActionType.EVENT_TYPE_CLICK,
            null)
        // This route runs after super.onBackPressed, so back leads to the teen-mode main page
        // rather than only closing this screen.
        routerBy(RouterJump.getRouteURL("/app/young/main"))
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun initView() {
        mToolbar.visibility = View.GONE
        binding.toolbar.setCenterTitle("青少年模式")
        // Toolbar back taps reuse onBackPressed, so they send the event and route to the main
        // page.
        binding.toolbar.setBackClickListener { onBackPressed() }

        // Unlike back, this listener neither finishes the page nor routes to the main page itself.
        binding.tvJump.setThrottledClickListener{
            // 退出按钮点击
            EventTracker.track("page_adolescent_quit_button_click",
                "page_adolescent_introduce",
                ActionType.EVENT_TYPE_CLICK,
                null)
            // Mode 2 asks for the existing password. On success, the user is back on the main
            // screen and the mode's pages close.
            routerBy(RouterJump.getRouteURL("/app/young/setPwd", mapOf("type_young_password" to "2")))
        }

    }

    override fun initData() {

    }

    override fun initObserver() {

    }
}
