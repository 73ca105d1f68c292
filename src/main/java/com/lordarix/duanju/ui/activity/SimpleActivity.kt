/*
 * Home screen showing a grid of theaters, with a larger first entry, a search entry and a bottom
 * area that opens a policy dialog. Data comes from SimpleViewModel: initData starts the first
 * loads, pull-to-refresh and each onResume ask again, and the LiveData observers registered in
 * initObserver push results back to the screen. The companion flag isActive is shared process-wide
 * and is driven by a lifecycle observer added in initView. Agreeing in the dialog records consent,
 * starts the SDKs and relaunches the app.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.BaseBasicActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.SimplePageTheaterBean
import com.lordarix.duanju.databinding.ActivitySimpleBinding
import com.lordarix.duanju.databinding.LayoutSimpleTheaterItemBinding
import com.lordarix.duanju.databinding.LayoutSimpleTheaterItemTopBinding
import com.lordarix.duanju.search.view.SimpleSearchActivity
import com.lordarix.duanju.ui.activity.shortvideo.SimplePlayerActivity
import com.lordarix.duanju.ui.viewmodel.SimpleViewModel
import com.umeng.commonsdk.UMConfigure
import app.listeners.MultiObserver
import app.listeners.SimpleResultCallback
import app.util.toPx
import dialog.ConfirmDialog
import extensions.bindAdapter
import extensions.loadImageDefault
import extensions.setGridLayout
import unnamed.setThrottledClickListener

@Route(path = "/app/simple/home")
class SimpleActivity : BaseBasicActivity<SimpleViewModel, ActivitySimpleBinding>(R.layout.activity_simple) {

    companion object {
        // 页面是否处于存活状态
        @JvmField
        var isActive: Boolean = false
    }

    // 初始化数据
    override fun initData() {
        viewModel.initLoad()
        // The home request is keyed by ConfigPresenter.uuid, and pull-to-refresh below repeats the
        // same call, so both paths load the same data.
        viewModel.loadHome(ConfigPresenter.uuid)
    }

    // 初始化观察者
    override fun initObserver() {
        super.initObserver()
        // 监听 UI 状态
        viewModel.activityUpdateLiveData.observe(this, ActivityUpdateObserver(this, 13))
        // Each observer is given this activity and a fixed integer; the observer classes, not this
        // activity, decide how each update reaches the views.
        viewModel.theaterLiveData.observe(this, MultiObserver(10, this))
        viewModel.bannerLiveData.observe(this, ActivityDataObserver(this, 7))

        viewModel.dataLiveData.observe(this, ObserverDispatcher2(26, this))

    }

    // 初始化视图
    override fun initView() {
        // The base class toolbar is hidden on this screen.
        mToolbar.visibility = View.GONE
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setOnRefreshListener(SimpleResultCallback(this@SimpleActivity))
        }

        binding.simpleSearch.setThrottledClickListener {
            SimpleSearchActivity.start(this@SimpleActivity, "", false)
        }
        // isActive becomes true on create and false on destroy; pause and stop clear it early only
        // when the activity is finishing or destroyed, so a screen merely sent to the background
        // stays marked alive.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                isActive = true
            }

            override fun onDestroy(owner: LifecycleOwner) {
                isActive = false
            }

            override fun onPause(owner: LifecycleOwner) {
                if (this@SimpleActivity.isFinishing || this@SimpleActivity.isDestroyed) {
                    isActive = false
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                //进入后台 isFinish isDestroy
                if (this@SimpleActivity.isFinishing || this@SimpleActivity.isDestroyed) {
                    isActive = false
                }
            }
        })
        binding.clBottom.apply {
            setThrottledClickListener {
                // launchWhenResumed defers the block until the activity is resumed, so the dialog
                // is only created and shown in that state.
                lifecycleScope.launchWhenResumed {
                    val age = ConfirmDialog(this@SimpleActivity)
                    age.callback = object : ConfirmDialog.PolicyDialogCallback {
                        // Declining only dismisses the dialog. On agree, the flag and the UMeng
                        // grant are recorded before initSdks runs, and relaunchApp comes last and
                        // restarts the app from its launch activity.
                        override fun onClick(agree: Boolean) {
                            age.dismiss()
                            // 用户同意后初始化 SDK
                            if (agree) {
                                ConfigPresenter.setUminit(true)
                                UMConfigure.submitPolicyGrantResult(
                                    this@SimpleActivity.applicationContext,
                                    true
                                )
                                AppInitHelper.initSdks()
                                com.blankj.utilcode.util.AppUtils.relaunchApp(false)
                            }
                        }
                    }
                    age.show()
                }
            }
        }

        // Pull-to-refresh reloads the home data with the same uuid that initData uses.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadHome(ConfigPresenter.uuid)
        }

        binding.rvSimpleTheater.apply {
            setGridLayout(3)
            val layoutManager = layoutManager as GridLayoutManager
            // Position 0 fills all 3 columns and every later item takes one, so items 1 to 3 share
            // the second row, 4 to 6 the third, and so on.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 3 else 1
                }
            }
            // The layout picked by position must match the modelPosition check in onBind. Position
            // 0 binds LayoutSimpleTheaterItemTopBinding and every other position binds
            // LayoutSimpleTheaterItemBinding; if the two checks disagreed, getBinding would be
            // asked for the wrong binding type.
            bindAdapter { r ->
                addType<SimplePageTheaterBean> { pos ->
                    if (pos == 0) R.layout.layout_simple_theater_item_top else R.layout.layout_simple_theater_item
                }
                onBind {
                    if (modelPosition == 0) {
                        val binding = getBinding<LayoutSimpleTheaterItemTopBinding>()
                        val bean = getModel<SimplePageTheaterBean>()
                        binding.apply {
                            ivCover.loadImageDefault(bean.cover_url)
                            tvTitle.text = bean.title
                            tvIntro.text = bean.introduction
                            // The top item's play button and a grid item's whole root both open
                            // the player with theater_parent_id.
                            llPlayVideo.setThrottledClickListener {
                                SimplePlayerActivity.start(bean.theater_parent_id)
                            }
                        }
                    } else {
                        val binding = getBinding<LayoutSimpleTheaterItemBinding>()
                        val bean = getModel<SimplePageTheaterBean>()
                        binding.apply {
                            ivCover.loadImageDefault(bean.cover_url)
                            tvTitle.text = bean.title
                            // is_over equal to 2 picks the finished label and any other value
                            // picks the updating label; for example, is_over 2 with total 40 shows
                            // 已完结·共40集.
                            tvCount.text = if (bean.is_over == 2) {
                                "已完结·共${bean.total}集"
                            } else {
                                "更新中·共${bean.total}集"
                            }
                            itemRoot.setThrottledClickListener {
                                SimplePlayerActivity.start(bean.theater_parent_id)
                            }
                        }
                    }
                }
            }
        }
        binding.rvSimpleTheater.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
                // adapter position, which falls into the else branch and gets the 16 offset. The 6
                // on each side puts a gap of 12 between neighbouring columns.
                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.top = 12.toPx()
                } else {
                    outRect.top = 16.toPx()
                }
                outRect.left = 6.toPx()
                outRect.right = 6.toPx()
            }

        })
    }

    // 重写 registerEventBus 方法，不注册 EventBus
    override fun registerEventBus() = false

    override fun onResume() {
        super.onResume()
        // refreshData runs on every resume. hasLoaded only flips from false to true on the first
        // resume and is never reset here.
        viewModel.refreshData()
        if (!viewModel.hasLoaded) {
            viewModel.hasLoaded = true
        }
    }

}
