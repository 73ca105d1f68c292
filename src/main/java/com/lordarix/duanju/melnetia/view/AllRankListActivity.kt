package com.lordarix.duanju.melnetia.view

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityAllRankListBinding
import com.lordarix.duanju.melnetia.viewmodel.AllRankListViewModel

/**
 * All rank lists: one page per ranking tab (ObserverDispatcher2 9 sets up pager and indicator
 * once the tabs have loaded). targetTab 1 opens the hot tab, otherwise the default one.
 */
@Route(path = "/app/theater/allRankList")
class AllRankListActivity :
    BaseActivity<AllRankListViewModel, ActivityAllRankListBinding>(R.layout.activity_all_rank_list) {

    var targetTab: Int = 0

    override fun statPageName(): String = "page_all_rank_list"

    override fun initView() {
        targetTab = intent.getIntExtra("target_tab", 0)
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.tabs.observe(this, ObserverDispatcher2(9, this))
    }

    override fun initData() {
        viewModel.loadTabs()
    }
}
