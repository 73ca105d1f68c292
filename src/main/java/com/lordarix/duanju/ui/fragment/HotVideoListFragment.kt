package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiError
import app.ads.PlayItem
import app.ads.VideoPlayerManager
import app.ads.VideoSourceUtils
import app.ui.listener.ShareCountObserver
import app.ui.listener.VideoSeekBarListener
import app.util.CommonUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseFloatViewActivity
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.data.vm.HotListItemVM
import com.lordarix.duanju.databinding.FragmentHomeVideoHotBinding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.share.SharePlatform
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.HotVideoListViewModel
import extension.loadImageDefault
import observers.ChangeObserver
import share.ShareData

/**
 * The find tab's "hot play" page: the top-ten ranking of the real-time hot list in a row above,
 * and the hot clips feed below, refreshed by pull-down and paged by load-more. A ranking cover or
 * a feed clip's cover opens the play page. The shown clip plays inline on [playerHelper] (its seek
 * bar through [VideoSeekBarListener]); a clip's drama is followed (HotVideoListObserver) and shared
 * (the share sheet; [ShareCountObserver] counts it).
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

    /** The feed's player view (moved into the playing row) and the playing row's binding. */
    @JvmField
    var playerBinding: ItemVideoPlayBinding? = null

    @JvmField
    var itemBinding: ViewDataBinding? = null

    /** Feed position playing inline. */
    @JvmField
    var currentPosition = -1

    /** A share was counted on this page. */
    @JvmField
    var shared = false

    /** True while the seek bar is dragged. */
    @JvmField
    var isTracking = false

    /** True while the main screen's floating offer view shows. */
    val inFloatMode get() = BaseFloatViewActivity.visibleLiveData.value == true

    override fun statPageName() = "page_rank"

    override fun initView() {
        playerBinding = ItemVideoPlayBinding.inflate(LayoutInflater.from(requireContext())).also {
            playerHelper.bindPlayer(it, null)
            it.seekBar.setOnSeekBarChangeListener(VideoSeekBarListener(it, this))
        }
        playerHelper.onPrepared = { engine, _, _ -> playerBinding?.seekBar?.max = engine.duration }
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
            addType<RecommendVideoBean>(R.layout.item_find_hot_videos_v2)
            onBind {
                val bean = getModel<RecommendVideoBean>()
                ViewCompat.requireViewById<ImageView>(itemView, R.id.iv_feed_cover).loadImageDefault(bean.cover_url)
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_feed_title).text = bean.title
                ViewCompat.requireViewById<TextView>(itemView, R.id.tv_feed_desc).text = bean.introduction
                val follow = ViewCompat.requireViewById<TextView>(itemView, R.id.tv_follow)
                follow.text = if (bean.is_collect == 1) "已追剧" else "追剧"
                follow.setBackgroundColor(Color.parseColor(if (bean.is_collect == 1) "#FF999999" else "#FFFD344B"))
                follow.setOnClickListener { viewModel.followTheater(bean, bean.is_collect != 1, 34) }
                val share = ViewCompat.requireViewById<TextView>(itemView, R.id.tv_share)
                share.text = bean.share_num?.takeIf { it != 0 }?.let { CommonUtils.formatShortCount(it) } ?: "分享"
                val position = modelPosition
                share.setOnClickListener { shareClip(bean, position) }
                ViewCompat.requireViewById<View>(itemView, R.id.flPlayer).setOnClickListener {
                    lastPosition = modelPosition
                    ShortVideoActivity2.openPlayDetail(
                        bean.parent_id, 34, bean.title, bean.theater_id.toString(), bean.num
                    )
                }
            }
        }
        binding.rvFeed.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (position >= 0 && position != currentPosition) playVideo(this@HotVideoListFragment, position)
            }
        })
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
        viewModel.followResult.observe(viewLifecycleOwner, HotVideoListObserver(this, 0))
        viewModel.followResult.observe(viewLifecycleOwner) { feedAdapter?.notifyDataSetChanged() }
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
        currentPosition = -1
        playVideo(this, defaultIndex)
    }

    /** The share sheet for the clip's drama; a chosen platform is counted and its label redrawn. */
    private fun shareClip(bean: RecommendVideoBean, position: Int) {
        val data = ShareData(bean.share_title ?: bean.title, bean.share_introduction ?: bean.introduction, bean.share_url, bean.share_cover ?: bean.cover_url)
        ShareDialog(requireContext(), data, object : ShareDialog.ShareListener {
            override fun onSharePlatformClick(sharePlatform: SharePlatform) {
                val liveData = viewModel.shareTheater(bean.targetId, bean.kind)
                liveData.observe(this@HotVideoListFragment, ShareCountObserver(this@HotVideoListFragment, bean, position, liveData))
            }

            override fun onCancel() {}
        }).show()
    }

    /** A refused follow: its message. */
    fun initObserverSixth(e: ApiError, fragment: HotVideoListFragment) {
        showToast(e.msg)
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

        /** Plays the feed clip at [position] inline: the player view moves into its row. */
        @JvmStatic
        fun playVideo(fragment: HotVideoListFragment, position: Int) {
            val bean = fragment.feedItems.getOrNull(position) as? RecommendVideoBean ?: return
            val player = fragment.playerBinding ?: return
            fragment.currentPosition = position
            fragment.binding.rvFeed.post {
                val holder = fragment.binding.rvFeed.findViewHolderForAdapterPosition(position) ?: return@post
                val container = holder.itemView.findViewById<FrameLayout>(R.id.flPlayer) ?: return@post
                fragment.itemBinding = DataBindingUtil.getBinding(holder.itemView)
                (player.root.parent as? ViewGroup)?.removeView(player.root)
                container.addView(player.root)
            }
            val source = VideoSourceUtils.buildDirectSource(bean.parent_id, bean.theater_id, bean.num, bean.video_expiry_time ?: 0L, bean.video_url)
            fragment.playerHelper.playItem(PlayItem(source, bean.vframe0_image_url, 0).apply { videoBean = bean }, true)
            fragment.playerHelper.resumePlayback()
            setPlaybackState(fragment, 0)
        }

        /** The play button shows in state 3 (paused), and is hidden otherwise. */
        @JvmStatic
        fun setPlaybackState(fragment: HotVideoListFragment, state: Int) {
            fragment.playerBinding?.imgPlay?.visibility = if (state == 3) View.VISIBLE else View.GONE
        }

        /** The feed rows for a page's feed_list. */
        @JvmStatic
        fun toFeedItems(list: List<RecommendVideoBean>?): List<Any?> = ArrayList<Any?>(list.orEmpty())
    }
}
