package com.lordarix.duanju.ui.fragment

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.VideoPlayerManager
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.data.vm.HotListItemVM
import com.lordarix.duanju.databinding.FragmentHomeVideoHotBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel
import extension.loadImageDefault
import observers.ChangeObserver

/**
 * The find tab's "hot play" page: the top-ten ranking of the real-time hot list in a row above,
 * and the hot clips feed below, refreshed by pull-down and paged by load-more. A ranking cover or
 * a feed clip opens the play page.
 *
 * The first page is handled by [SwitchObserver] case 24 (ranking, feed, refresh end), the end of a
 * load-more by [ChangeObserver] case 8.
 */
class HotVideoListFragment :
    BaseFragment<HotVideoListViewModel, FragmentHomeVideoHotBinding>(R.layout.fragment_home_video_hot) {

    /** Feed position last started, -1 after each load result. */
    @JvmField
    var lastPosition = -1

    /** True while a load-more request runs. */
    @JvmField
    var loadingMore = false

    @JvmField
    val playerHelper = VideoPlayerManager("page_rank")

    /** The feed rows shown (RecommendVideoBean). */
    @JvmField
    val feedItems = ArrayList<Any?>()

    @JvmField
    var feedAdapter: BindingAdapter? = null

    override fun statPageName() = "page_rank"

    override fun initView() {
        binding.statusView.showLoading()
        binding.hotListTop.linear(RecyclerView.HORIZONTAL).setup {
            addType<HotListItemVM>(R.layout.item_hot_list_top)
            onBind {
                val item = getModel<HotListItemVM>()
                ViewCompat.requireViewById<ImageView>(itemView, R.id.iv_hot_cover).loadImageDefault(item.cover)
                val rank = ViewCompat.requireViewById<ImageView>(itemView, R.id.iv_hot_rank)
                if (item.rankIcon != 0) {
                    rank.setImageResource(item.rankIcon)
                    rank.visibility = View.VISIBLE
                } else {
                    rank.visibility = View.GONE
                }
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_hot_title).text = item.title
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_hot_heat).text = item.heat
                itemView.setOnClickListener(FragmentClickListener(0, item, this@HotVideoListFragment))
            }
        }
        feedAdapter = binding.rvFeed.linear().setup {
            addType<RecommendVideoBean>(R.layout.item_hot_video_feed)
            onBind {
                val bean = getModel<RecommendVideoBean>()
                ViewCompat.requireViewById<ImageView>(itemView, R.id.iv_feed_cover).loadImageDefault(bean.cover_url)
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_feed_title).text = bean.title
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_feed_desc).text = bean.introduction
                itemView.setOnClickListener {
                    lastPosition = modelPosition
                    ShortVideoActivity2.openPlayDetail(
                        bean.parent_id, 34, bean.title, bean.theater_id.toString(), bean.num
                    )
                }
            }
        }
        binding.refreshLayout.onRefresh { viewModel.refreshHotList() }
        binding.refreshLayout.onLoadMore {
            loadingMore = true
            viewModel.loadMoreFeed()
        }
    }

    override fun initObserver() {
        viewModel.hotListData.observe(viewLifecycleOwner, SwitchObserver(24, this))
        // SwitchObserver case 24 skips a page without ranking or feed; end the refresh for it here.
        viewModel.hotListData.observe(viewLifecycleOwner) { bean ->
            if (bean.list.isNullOrEmpty() || bean.feed_list.isNullOrEmpty()) {
                binding.refreshLayout.finishRefresh(true)
                if (feedItems.isEmpty()) {
                    binding.statusView.showEmpty("暂无热播内容")
                }
            }
        }
        viewModel.loadMoreState.observe(viewLifecycleOwner, ChangeObserver(8, this))
        viewModel.moreFeedData.observe(viewLifecycleOwner) { bean ->
            val more = toFeedItems(bean.feed_list)
            feedItems.addAll(more)
            feedAdapter?.addModels(more)
        }
        viewModel.errorState.observe(viewLifecycleOwner) { message ->
            binding.refreshLayout.finishRefresh(false)
            if (feedItems.isEmpty()) {
                binding.statusView.showError(message)
            }
        }
    }

    override fun initData() {
        viewModel.refreshHotList()
    }

    /** Shows or hides the ranking row. */
    fun showHotList(show: Boolean) {
        binding.hotListTop.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Replaces the feed with [list]. */
    fun setFeedList(list: List<Any?>) {
        feedItems.clear()
        feedItems.addAll(list)
        feedAdapter?.models = ArrayList(feedItems)
    }

    override fun onPause() {
        super.onPause()
        playerHelper.pause()
    }

    override fun onDestroyView() {
        playerHelper.release()
        super.onDestroyView()
    }

    companion object {
        /** Feed position played first when the page opens. */
        @JvmField
        val defaultIndex = 0

        /** The feed rows for a page's feed_list. */
        @JvmStatic
        fun toFeedItems(list: List<RecommendVideoBean>?): List<Any?> = ArrayList<Any?>(list.orEmpty())
    }
}
