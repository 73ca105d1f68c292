/*
 * Runs the find tab's recommended feed as a snapping vertical list of PlayItems with one shared
 * VideoPlayerManager. When scrolling settles on a new page, playAt records currentPosition, moves
 * the player's view into that page's flPlayer and starts the item. currentPosition then drives
 * resume, the follow refresh and the left-swipe jump through currentBean. recommendList feeds
 * VideoFragmentObserver and a second observer, which starts page 0 when no valid page is set and
 * shows the swipe tutorial. Likes are guarded by the bean's likeVO enable flag; follow, share and
 * play reports go through the view model.
 */
package com.lordarix.duanju.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads.PlayItem
import app.ads.VideoPlayerManager
import ad.AdController
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.AdConfigBean
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.databinding.FragmentVideoBinding
import com.lordarix.duanju.databinding.HolderPlayVideoRecommendV2Binding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.RecommendVideoListViewModel
import kotlinx.coroutines.launch
import share.ShareData
import tracker.EventTracker

/**
 * The find tab's recommended feed (优选好剧): full-screen clips, one a page, the shown one playing
 * on the feed's player; like, share (the share sheet), follow (the add-to-favourites dialog the first time), the full drama in the
 * player by a left swipe or its button, the swipe tutorial once. VideoFragmentObserver turns the
 * view model's clips into play items.
 */
class VideoFragment :
    BaseFragment<RecommendVideoListViewModel, FragmentVideoBinding>(R.layout.fragment_video) {

    /** The feed as play items (a clip's bean in videoBean; an ad slot has no source). */
    val items = ArrayList<PlayItem>()
    var adapter: BindingAdapter? = null

    /** The feed's one player; its view moves into the shown page. */
    lateinit var playerControl: VideoPlayerManager
    /**
     * Inflated once in initView; it has no parent until the first playAt moves it into a page.
     */
    private lateinit var playerBinding: ItemVideoPlayBinding
    var playerReady = false

    /** Draw-ad slots among the clips (the ad stand-ins fill none). */
    var adController: AdController? = null
    var adConfig: AdConfigBean? = null
    var adInsertCount = 0
    var positionCount = 0

    /**
     * -1 means no page has played. While it is -1, onResume does not start the player, and the
     * first non-empty list plays page 0.
     */
    var currentPosition = -1
    /**
     * Null for -1, for any position past the list and for an item with no videoBean.
     */
    val currentBean: RecommendVideoBean?
        get() = items.getOrNull(currentPosition)?.videoBean

    override fun statPageName() = "page_preferred_theater"

    override fun initView() {
        playerControl = VideoPlayerManager("page_preferred_theater")
        playerBinding = ItemVideoPlayBinding.inflate(LayoutInflater.from(requireContext()))
        playerControl.bindPlayer(playerBinding, null)
        playerReady = true
        // The view model reads the position through this lambda, so it always gets the current
        // value.
        viewModel.getCurPosition = { currentPosition }
        binding.recyclerView.linear()
        // With the snap helper, each fling settles on one full page.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        adapter = binding.recyclerView.setup {
            addType<PlayItem>(R.layout.holder_play_video_recommend_v2)
            onBind {
                // An item without a videoBean returns here: its page gets none of the texts, cover
                // or listeners.
                val bean = getModel<PlayItem>().videoBean ?: return@onBind
                val row = getBinding<HolderPlayVideoRecommendV2Binding>()
                row.tvTitle.text = bean.title
                row.tvDesc.text = bean.introduction.orEmpty()
                row.tvFullDrama.text = "看全集 · 共${bean.theater_parent_total}集"
                Glide.with(row.ivCover).load(bean.vframe0_image_url).into(row.ivCover)
                showFollow(row.tvFollow, bean)
                row.tvFollow.setOnClickListener {
                    // An is_collect of 1 sends false; any other value sends true.
                    viewModel.followTheater(bean, bean.is_collect != 1, FROM_TYPE_RECOMMEND)
                }
                row.tvFullDrama.setOnClickListener { openFullDrama(bean, false) }
                // A null like_num shows as 0.
                row.tvLike.text = (if (bean.is_like) "已赞 " else "点赞 ") + (bean.like_num ?: 0)
                row.tvLike.setBackgroundColor(Color.parseColor(if (bean.is_like) "#FFFD344B" else "#FF444444"))
                // modelPosition is read at the tap, so it is the row's position then, not at bind
                // time.
                row.tvLike.setOnClickListener { likeClip(bean, modelPosition) }
                row.tvShare.text = "分享 " + (bean.share_num ?: 0)
                row.tvShare.setOnClickListener { shareClip(bean, modelPosition) }
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled scroll picks a page; drags and flings still in progress are
                // ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = (recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                // findFirstCompletelyVisibleItemPosition gives -1 when no page is fully shown;
                // that and the page already playing change nothing.
                if (position < 0 || position == currentPosition) return
                // Example: settling on page 4 from 3 tracks ScrollUpTrack, and from 5 tracks
                // ScrollDownTrack; then page 4 plays.
                if (position > currentPosition) ScrollUpTrack(this@VideoFragment)() else ScrollDownTrack(this@VideoFragment)()
                playAt(position)
            }
        })
        binding.refreshLayout.onRefresh { viewModel.theaterRecommend() }
        binding.refreshLayout.onLoadMore { viewModel.loadMoreRecommend() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.followResult.observe(viewLifecycleOwner, VideoFragmentObserver(this, 0))
        viewModel.recommendList.observe(viewLifecycleOwner, VideoFragmentObserver(this, 1))
        // FindTouchListener's left swipe on the last tab opens the shown clip's drama, once a swipe.
        val jumpEvent = (parentFragment as? FindFragment)?.viewModel?.jumpEvent
        jumpEvent?.observe(viewLifecycleOwner) { jump ->
            if (jump != true) return@observe
            // Setting false before opening makes each true a single jump; the false it dispatches
            // returns at the check above.
            jumpEvent.value = false
            currentBean?.let { openFullDrama(it, true) }
        }
        viewModel.recommendList.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                binding.statusView.showContent()
                // Only an out-of-range position restarts at page 0, so a load-more list keeps the
                // playing clip; playAt returns at once while items is empty.
                if (currentPosition < 0 || currentPosition >= items.size) playAt(0)
                showSwipeTutorial()
            }
        }
        // Only the current page rebinds, so its follow text shows the new is_collect.
        viewModel.followResult.observe(viewLifecycleOwner) { adapter?.notifyItemChanged(currentPosition) }
        viewModel.emptyState.observe(viewLifecycleOwner) { binding.statusView.showEmpty("暂无推荐") }
        viewModel.theaterLoadState.observe(viewLifecycleOwner) { (success, hasMore) ->
            binding.refreshLayout.finish(success, hasMore)
        }
        viewModel.loadMoreState.observe(viewLifecycleOwner) { (success, hasMore) ->
            binding.refreshLayout.finish(success, hasMore)
        }
    }

    override fun initData() {
        binding.statusView.showLoading()
        viewModel.theaterRecommend()
    }

    override fun onPause() {
        super.onPause()
        playerControl.pause()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only once a page has been chosen.
        if (currentPosition >= 0) playerControl.play()
    }

    override fun onDestroyView() {
        // The player is released before the view is torn down.
        playerControl.release()
        super.onDestroyView()
    }

    /** Plays the clip of a page: the player's view moves into that page. */
    private fun playAt(position: Int) {
        // An out-of-range position returns here, keeping currentPosition as it was.
        val item = items.getOrNull(position) ?: return
        currentPosition = position
        // The move runs in a post, after pending layout; if the page has no holder or no flPlayer
        // yet, the player view stays where it was.
        binding.recyclerView.post {
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(position) ?: return@post
            val container = holder.itemView.findViewById<FrameLayout>(R.id.flPlayer) ?: return@post
            (playerBinding.root.parent as? ViewGroup)?.removeView(playerBinding.root)
            // A view can have only one parent, so it leaves its old page before addView.
            container.addView(playerBinding.root)
        }
        playerControl.playItem(item, true)
        playerControl.resumePlayback()
        // Items without a videoBean are not reported as played.
        item.videoBean?.let { viewModel.postPlayDrama(it.parent_id.toString(), it.theater_id.toString(), it.num.toString()) }
    }

    private fun showFollow(view: TextView, bean: RecommendVideoBean) {
        view.text = if (bean.is_collect == 1) "已追剧" else "追剧"
        view.setBackgroundColor(Color.parseColor(if (bean.is_collect == 1) "#66FFFFFF" else "#FFFD344B"))
    }

    /** The clip's like (TheaterLikeRequest): once the replacement took it, the clip shows the other state. */
    private fun likeClip(bean: RecommendVideoBean, position: Int) {
        bean.syncBindingLikeInfo()
        // likeVO is read as non-null after syncBindingLikeInfo.
        val like = bean.likeVO!!
        // While a request is running, enable is false, so repeated taps return here.
        if (!like.enable.get()) return
        like.enable(false)
        EventTracker.track("page_preferred_theater-like-click", statPageName(), ActionType.EVENT_TYPE_CLICK, TheaterLikeReport(bean))
        lifecycleScope.launch {
            likeTheater(bean)
            // The flip happens only if enable reads true again once likeTheater returns; if it is
            // still false, the clip stays as it was. Example: not liked with like_num 10 becomes
            // liked with 11, and a null like_num becomes 1.
            if (like.enable.get()) {
                bean.is_like = !bean.is_like
                bean.like_num = (bean.like_num ?: 0) + if (bean.is_like) 1 else -1
                bean.syncBindingLikeInfo()
                adapter?.notifyItemChanged(position)
            }
            // enable is set true on every path after the request, so the button works again.
            like.enable(true)
        }
    }

    /** The share sheet for the clip's drama; a chosen platform is counted (VideoFragmentShareListener). */
    private fun shareClip(bean: RecommendVideoBean, position: Int) {
        // The share is reported when the sheet opens, whether or not a platform is then chosen.
        viewModel.postDramaShare(bean.parent_id.toString(), bean.theater_id.toString(), bean.num.toString())
        // share_title, share_introduction and share_cover fall back to the clip's title,
        // introduction and cover.
        val data = ShareData(bean.share_title ?: bean.title, bean.share_introduction ?: bean.introduction, bean.share_url, bean.share_cover ?: bean.cover_url)
        ShareDialog(requireContext(), data, VideoFragmentShareListener(this, bean, position, bean.parent_id, position)).show()
    }

    /** The clip's drama in the player, from the clip's episode. */
    private fun openFullDrama(bean: RecommendVideoBean, swiped: Boolean) {
        // Only the swipe path is tracked as slide_left; the button opens without it.
        if (swiped) {
            EventTracker.track("page_preferred_theater-theater-slide_left", statPageName(), ActionType.EVENT_TYPE_ACTION, SlideLeftReport(bean, this))
        }
        viewModel.postEnterPlayer(bean.parent_id.toString())
        // The player opens on the clip's theater_id and episode num.
        ShortVideoActivity2.openPlayDetail(
            bean.parent_id, FROM_TYPE_RECOMMEND, bean.title, bean.theater_id.toString(), bean.num
        )
    }

    /** The left-swipe tutorial, once: its hint slides left, then it is gone for good. */
    private fun showSwipeTutorial() {
        // The hint shows only while is_show_swipe_dialog reads true, which it does when never
        // stored, and no hint is already on screen; every non-empty list calls this.
        if (!ConfigPresenter.kv.decodeBool("is_show_swipe_dialog", true) || swipeHint != null) return
        val hint = TextView(requireContext()).apply {
            text = "左滑进入全集"
            setTextColor(Color.WHITE)
            textSize = 18f
            setBackgroundColor(Color.parseColor("#99000000"))
            setPadding(48, 24, 48, 24)
        }
        // swipeHint is set before the animation, so calls made during it return at the check
        // above.
        swipeHint = hint
        (binding.root as ViewGroup).addView(hint, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        // Four keyframes over 3000 ms: two slides 200 px left with a return between, ending
        // shifted left.
        ObjectAnimator.ofFloat(hint, "translationX", 0f, -200f, 0f, -200f).apply {
            duration = 3000
            addListener(SwipeHintAnimatorListener(this@VideoFragment, hint))
            start()
        }
    }

    /**
     * Null until showSwipeTutorial sets it.
     */
    private var swipeHint: TextView? = null

    companion object {
        /** The player's from_type for dramas opened from the recommended feed. */
        const val FROM_TYPE_RECOMMEND = 2
    }
}
