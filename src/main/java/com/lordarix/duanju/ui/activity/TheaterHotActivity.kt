/*
 * Hot theater list screen that observes tab config from HotListViewModel and reloads through
 * refreshData on create and on pull-to-refresh. Each time it resumes, it reports a page-enter
 * event for the ranking subpage. The report runs on the IO dispatcher in GlobalScope, so it is not
 * cancelled when the activity goes away. Its result is serialised to JSON with Gson and passed to
 * the activity's own DefaultLogSender.
 */
package com.lordarix.duanju.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.databinding.ActivityTheaterHotBinding
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.melnetia.viewmodel.HotListViewModel
import com.lordarix.duanju.ui.srl.CommonLoadMoreFooter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import core.AppContext
import com.lordarix.duanju.app.ext.setStatusBarNavColorMode

@Route(path = "/app/theater/hot")
class TheaterHotActivity :
    BaseActivity<HotListViewModel, ActivityTheaterHotBinding>(R.layout.activity_theater_hot) {

    /**
     * One sender per activity instance, used only from the coroutine started in onResumeSafely.
     */
    private val logSender = DefaultLogSender()

    override fun initObserver() {
        super.initObserver()
        // ActivityDataObserver gets this activity and a fixed integer and applies tab config
        // updates to it.
        viewModel.tabConfigLiveData.observe(this, ActivityDataObserver(this, 9))
    }

    override fun initView() {
        mToolbar.visibility = View.GONE
        binding.refreshLayout.apply {
            // The footer is given this activity and two boolean flags; pull-to-refresh and the
            // load in onCreate both go through refreshData.
            setRefreshFooter(CommonLoadMoreFooter(this@TheaterHotActivity, true, false))
            onRefresh {
                viewModel.refreshData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.refreshData()
    }


    override fun registerEventBus() = false

    override fun onResumeSafely() {
        super.onResumeSafely()
        setStatusBarNavColorMode(false)
        // Every resume sends a new event with event_id 29 and an empty rank, so repeated resumes
        // report repeatedly.
        GlobalScope.launch(Dispatchers.IO) {
            val json = EventReporter.report(
                AppContext.application, mapOf(
                    "event_id" to "29",
                    "event_name" to "page_enter",
                    "page_name" to "ranking_list_subpage",
                    "source" to "theater",
                    "action" to "show",
                    "rank" to ""
                )
            )
            Log.i("appLog", "展现页面")
            logSender.isEnabled(Gson().toJson(json))
        }
    }
}
