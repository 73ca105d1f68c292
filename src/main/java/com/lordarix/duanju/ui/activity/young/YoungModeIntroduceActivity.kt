/*
 * Shows the teen-mode introduction before a password is set. Tapping the check button toggles its
 * selected state, and that state is the only thing the confirm button checks. When it is selected,
 * confirm opens the set-password route in its first step and closes this page; when it is not, a
 * toast is shown instead. An exposure event is sent on every resume, and a close event is sent on
 * back.
 */
package com.lordarix.duanju.ui.activity.young

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityYoungIntroduceBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.viewmodel.YoungModeViewModel
import common.AppContext
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener

@Route(path = "/app/young/introduce")
class YoungModeIntroduceActivity:BaseActivity<YoungModeViewModel,ActivityYoungIntroduceBinding>(R.layout.activity_young_introduce) {
    override fun registerEventBus() = false
    override fun statPageName(): String  = "page_adolescent"

    override fun onResumeSafely() {
        super.onResumeSafely()
        // 页面曝光
        EventTracker.track("page_adolescent_view",
            "page_adolescent",
            ActionType.EVENT_TYPE_SHOW){
            // The source page is read from PageInfo at resume time, not when the activity is
            // created.
            addParam(PageInfo.currentPage(), "from_page")
        }
    }

    override fun onBackPressed() {
        // The base back handling runs first, and the close event is still sent afterwards.
        super.onBackPressed()
        // 返回关闭
        EventTracker.track("page_adolescent_not_open_close_click",
            "page_adolescent",
            ActionType.EVENT_TYPE_CLICK,
            null)
    }

    companion object {
        /**
         * Zero is the set-password screen's first step, where passwordType 0 means "set password".
         */
        const val DEFAULT_MODE = 0
    }

    override fun initView() {
        // The base toolbar is hidden, so the layout's own toolbar is the one the user sees.
        mToolbar.visibility = View.GONE
        // Back taps are routed through onBackPressed so the close event is also sent for toolbar
        // taps.
        binding.toolbar.setBackClickListener { onBackPressed() }


        // 勾选按钮
        binding.checkBtn.setThrottledClickListener{
            // The selected flag acts as the "agreement accepted" state that the confirm button
            // reads.
            it.isSelected = !it.isSelected
        }

        // 确认按钮
        binding.confirmBtn.setOnClickListener {
            if (binding.checkBtn.isSelected) {
                // The target screen reads type_young_password into passwordType, so this starts it
                // at the setup step.
                routerBy(RouterJump.getRouteURL("/app/young/setPwd",
                    mapOf("type_young_password" to DEFAULT_MODE.toString())))
                // This page is closed here, and the set-password screen routes back to it when
                // back is pressed in step 0.
                finish()
            }else{
                showToast("勾选协议后才可以开启青少年模式哦~")
            }
        }

        // 儿童协议
        binding.tvAgreementText.setThrottledClickListener {
            RouterJump.toWeb(AppContext.getContext(),
                "https://admin.app.example/h5/pages/protectionProtocols/index.html",
                false,
                "儿童个人信息保护指引")
        }
    }

    override fun initData() {

    }

    override fun initObserver() {

    }
}
