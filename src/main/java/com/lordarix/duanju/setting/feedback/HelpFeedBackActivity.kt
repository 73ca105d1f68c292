/*
 * Shows the help screen: a one-column list of questions, plus buttons that open the feedback
 * screen or an online support chat page. The list is requested in onCreate and again on
 * pull-to-refresh, while issueList is observed through an ObserverDispatcher registered in
 * initObserver. Page shows and button taps each launch an IO coroutine that builds an event map
 * with EventReporter, serializes the result with Gson and passes the string to logSender.
 */
package com.lordarix.duanju.setting.feedback

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.lib.base_module.User
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.databinding.ActivityHelpFeedBackBinding
import com.lordarix.duanju.log.impl.DefaultLogSender

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import appcontext.AppContext

import unnamed.VipCommonUtils

@Route(path = "/app/setting/helpFeedback")
class HelpFeedBackActivity :
    BaseActivity<HelpFeedBackViewModel, ActivityHelpFeedBackBinding>(R.layout.activity_help_feed_back) {

    companion object {
        const val defaultIndex = 0
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.issueList.observe(
            this,
            ObserverDispatcher(12, this)
        )
    }

    lateinit var helpAdapter: HelpAdapter
    /**
     * This one sender is shared by all three reporting coroutines.
     */
    val logSender= DefaultLogSender()
    var contentVisible = true

    override fun initView() {
        // The base activity's toolbar is hidden, and the title goes on the layout's own toolbar.
        mToolbar.visibility = View.GONE
        binding.toolBar.setCenterTitle(getString(R.string.help_title))
        helpAdapter = HelpAdapter()
        binding.rvProblem.adapter = helpAdapter
        // A span count of 1 lays the rows out as a plain vertical list.
        binding.rvProblem.layoutManager = GridLayoutManager(this, 1)

        // 设置点击事件，切换 content 可见性
        VipCommonUtils.setThrottledClickListener(binding.rvProblem) {
            if (contentVisible) {
                contentVisible = false
                Log.i("lordaRixLog", "隐藏 content")
            } else {
                contentVisible = true
                Log.i("lordaRixLog", "显示 content")
            }
            // 通知适配器数据发生了变化
            helpAdapter.notifyItemRangeChanged(0, helpAdapter.itemCount)
        }

        VipCommonUtils.setThrottledClickListener(binding.tvFeedback) {
            val intent= Intent(this, FeedBackActivity::class.java)
            // Navigation happens first, and the report runs afterwards on an IO thread, so the tap
            // does not wait for it.
            startActivity(intent)
            // GlobalScope ties the coroutine to no lifecycle, so the report can still finish after
            // this activity is closed.
            GlobalScope.launch(Dispatchers.IO) {
                val json=  EventReporter.report(
                    AppContext.context(), mapOf(
                        "event_id" to "29",
                        "event_name" to "page_enter",
                        "page_name" to "feedback_page",
                        "source" to "help_and_feedback_page",
                        "action" to "show",
                        "rank" to "",
                        "click_content" to "feedback"
                    )
                )
                val jsonString = Gson().toJson(json)
                logSender.isEnabled(jsonString)
            }
        }

        VipCommonUtils.setThrottledClickListener(binding.tvService) {

            // Here the report is launched before the chat page starts, but since it runs on IO,
            // neither waits for the other.
            GlobalScope.launch(Dispatchers.IO) {
                val json=  EventReporter.report(
                    AppContext.context(), mapOf(
                        "event_id" to "29",
                        "event_name" to "page_enter",
                        "page_name" to "help_and_feedback_page",
                        "source" to "me",
                        "action" to "click",
                        "rank" to "",
                        "click_content" to "online_customer_service"
                    )
                )
                Log.i("lordaRixLog","点击页面")
                val jsonString = Gson().toJson(json)
                logSender.isEnabled(jsonString)
            }

            // The chat page is loaded by WebActivity from the url extra.
            val intent = Intent(this, WebActivity::class.java)
            // A missing user id is sent as an empty value, so with no user the URL still opens
            // without one.
            intent.putExtra("url", "${"https://ccc-v2.aliyun.com/v-chat?token=YOUR_CHAT_TOKEN&userId="}${User.get()?.user_id ?: ""}")
           startActivity(intent)
        }
        binding.refreshLayout.onRefresh { //刷新界面
            Log.i("lordaRixLog", "binding.refresh.onRefresh")
            // A refresh only requests the list again, and new data reaches the screen through the
            // issueList observer.
            viewModel.getIssueList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the lifecycle owner lets LiveData expressions in the layout update while this
        // activity is active.
        binding.lifecycleOwner = this
        // This is the first load of the list, and onRefresh repeats the same call later.
        viewModel.getIssueList()
    }


    override fun initData() {

    }

    override fun onResumeSafely() {
        super.onResumeSafely()
        // A show event is reported each time onResumeSafely runs, and unlike the two button events
        // its map has no click_content key.
        GlobalScope.launch(Dispatchers.IO) {
            val json=  EventReporter.report(
                AppContext.context(), mapOf(
                    "event_id" to "29",
                    "event_name" to "page_enter",
                    "page_name" to "help_and_feedback_page",
                    "source" to "me",
                    "action" to "show",
                    "rank" to "",
                )
            )
            Log.i("lordaRixLog","展现页面")
            val jsonString = Gson().toJson(json)
            logSender.isEnabled(jsonString)
        }
    }

    override fun registerEventBus() = false

}
