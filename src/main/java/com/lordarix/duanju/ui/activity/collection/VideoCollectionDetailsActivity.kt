/*
 * Plays a collection's dramas as a vertically paged feed. initView builds the title strip, the
 * snapping page list, and one player view that changePageAndPlay moves into the current page. When
 * recommendLiveData delivers a collection, playList is rebuilt, both adapters get new models, and
 * playback starts at the drama matching collectedParentId. When a scroll settles, playAt records
 * currentIndex and plays that page; onResume and onPause start and pause the shared player. While
 * orderId is set, back first asks for the order's status.
 */
package com.lordarix.duanju.ui.activity.collection

import android.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ads.PlayItem
import app.ads.VideoPlayerManager
import app.ads.VideoSourceUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.data.response.member.VipGoodsBean
import com.lordarix.duanju.data.response.member.VipGoodsListBean
import com.lordarix.duanju.data.response.member.VipPayBean
import com.lordarix.duanju.databinding.ActivityVideoCollectionDetailsBinding
import com.lordarix.duanju.databinding.ItemVideoPlayBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.share.ShareDialog
import com.lordarix.duanju.ui.activity.collection.model.VideoCollectionDetailsViewModel
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.ui.dialog.base.CommonDialogConfig
import core.ActivityStack
import feed.FeedItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import share.ShareData
import tracker.EventTracker
import unnamed.VipCommonUtils

/**
 * Collection feed (/app/collectionDetails): the dramas of a collection (COLLECTION_DETAILS), one
 * page each, the page in view playing on the shared player view; "下一个合集" and the end of the list
 * load the next collection (next_id). A VIP drama opens the VIP goods, whose pick creates the
 * order (handleVipOrder); leaving with an unpaid order asks through the retain dialog.
 * Extras: collection_id, collected_parent_id, collection_from_type.
 */
@Route(path = "/app/collectionDetails")
class VideoCollectionDetailsActivity :
    BaseActivity<VideoCollectionDetailsViewModel, ActivityVideoCollectionDetailsBinding>(
        R.layout.activity_video_collection_details
    ) {

    /**
     * loadNext overwrites this with next_id, so later collect and uncollect calls act on the
     * collection now shown.
     */
    @Autowired(name = "collection_id")
    @JvmField
    var collectionId: Int = 0

    /**
     * The drama to start at. loadNext sets it to 0, so a next collection opens at its first page.
     */
    @Autowired(name = "collected_parent_id")
    @JvmField
    var collectedParentId: Int = 0

    @Autowired(name = "collection_from_type")
    @JvmField
    var collectionFromType: Int = 0

    /** The first load's next_id: the drama the collection was opened at. */
    val page: Int
        get() = collectedParentId

    /**
     * One entry per drama in list order, plus a trailing end page with a null source when next_id
     * is above 0. Its indices match detailAdapter's models and the recyclerView positions.
     */
    val playList = ArrayList<PlayItem>()
    /**
     * The page playing now. playAt sets it before playback, so selectedVideo and the like and
     * follow refreshes refer to the new page.
     */
    var currentIndex = 0
    var currentVideo: RecommendVideoBean? = null

    /** The video of the page in view. */
    val selectedVideo: RecommendVideoBean?
        get() = playList.getOrNull(currentIndex)?.video
    val theaterBean: RecommendVideoBean?
        get() = selectedVideo
    val pageSource: Int
        get() = collectionFromType

    val player = VideoPlayerManager("theater_collection_feed")
    var playBinding: ItemVideoPlayBinding? = null
    lateinit var detailAdapter: VideoCollectionListAdapter
    var clickCount = 0
    var clickJob: Job? = null
    var pendingAutoPlay = false
    var isPaused = false

    /**
     * Non-null means an order created here has not yet been found paid. Back then asks for its
     * status instead of leaving, and a paid answer clears it.
     */
    var orderId: String? = null
    var pendingPayBean: VipPayBean? = null
    var isWxPaying = false
    var loadingDialog: Dialog? = null
    var vipDialog: Dialog? = null

    override fun statPageName(): String = "theater_collection_feed"

    override fun initView() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvRank.setOnClickListener(CollectionTopViewClick(this))
        binding.tvCollect.setOnClickListener {
            if (viewModel.isCollected) viewModel.cancleCollection(collectionId) else viewModel.doCollection(collectionId, false)
            EventTracker.report("theater_collection_feed-collect_collection-click", "theater_collection_feed", ActionType.EVENT_TYPE_CLICK, initViewReportClick())
        }
        binding.tvNext.setOnClickListener { loadNext() }
        binding.collectionListTop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.collectionListTop.setup {
            addType<FeedItem>(R.layout.item_collection_details_video)
            onBind {
                val feed = getModel<FeedItem>()
                (itemView as TextView).text = feed.title
                // isCurrent comes from the model; when the list is built, only the first title is
                // marked.
                itemView.isSelected = feed.isCurrent
                EventTracker.report("theater_collection_feed-theater_list-show", "theater_collection_feed", ActionType.EVENT_TYPE_SHOW, CollectionFeedExposeReport(feed, this@VideoCollectionDetailsActivity))
            }
            onClick(R.id.tv_title) {
                val feed = getModel<FeedItem>()
                EventTracker.report("theater_collection_feed-theater_list-click", "theater_collection_feed", ActionType.EVENT_TYPE_CLICK, CollectionFeedClickReport(feed, this@VideoCollectionDetailsActivity))
                // Title positions are 1-based (built as i + 1), so position - 1 is the page index;
                // e.g. the third title plays page 2.
                binding.recyclerView.scrollToPosition(feed.position - 1)
                playAt(feed.position - 1)
            }
        }

        val adapter = VideoCollectionListAdapter(this, viewModel)
        adapter.collectionIdProvider = { collectionId }
        adapter.onPlayPositionListener = { bean, position -> onItemClick(position, bean) }
        // Like, follow and share all ignore a null bean.
        adapter.onLikeListener = { bean -> bean?.let { likeVideo(it) } }
        adapter.onCollectListener = { bean -> bean?.let { followVideo(it) } }
        adapter.onShareListener = { bean, position -> bean?.let { share(it, position) } }
        adapter.onLookAllListener = { bean ->
            bean?.let {
                EventTracker.report("theater_collection_feed-view_all_theater-click", "theater_collection_feed", ActionType.EVENT_TYPE_CLICK) { onLookClickReport(it)(this) }
                // Back from watching, the rating prompt is asked for.
                ActivityStack.appMarketListener = VideoCollectionDetailsAppMarketCallback()
                com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2.openPlayDetail(it.parent_id, 44, it.title, it.material_id.toString(), it.num)
            }
        }
        detailAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Snaps the list to whole pages, so after each fling one page fills the view and the idle
        // check below finds a completely visible item.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Mid-snap there may be no completely visible item;
                // findFirstCompletelyVisibleItemPosition then returns -1, which the next check
                // drops.
                val index = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (index < 0 || index == currentIndex) return
                // A larger index is reported as ScrollUpReport and a smaller one as
                // ScrollDownReport; e.g. moving from page 2 to page 3 reports ScrollUpReport.
                if (index > currentIndex) ScrollUpReport(this@VideoCollectionDetailsActivity)() else ScrollDownReport(this@VideoCollectionDetailsActivity)()
                playAt(index)
            }
        })

        // The one player view of the page, moved into the page in view by changePageAndPlay.
        val item: ItemVideoPlayBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.item_video_play, null, false)
        // With a lifecycle owner set, the binding's LiveData expressions update while the activity
        // lives.
        item.lifecycleOwner = this
        playBinding = item
        player.bindPlayer(item, null)
        val prepared = initTTPlayerEngine3()
        val failed = initTTPlayerEngine5()
        val completed = initTTPlayerEngine6()
        player.onPrepared = { engine, item, vid -> prepared(engine, item, vid) }
        player.onBufferingUpdate = initTTPlayerEngine4()
        player.onError = { engine, item, error -> failed(engine, item, error) }
        player.onVideoSizeChanged = { engine, item -> completed(engine, item) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.recommendLiveData.observe(this) { bean ->
            val list = bean.list.orEmpty()
            // Cleared on every delivery, so the next collection replaces the previous dramas
            // instead of being appended to them.
            playList.clear()
            list.forEach { video ->
                val source = VideoSourceUtils.buildDirectSource(video.parent_id, video.theater_id, video.num, bean.earliest_expiry_time ?: 0L, video.video_url)
                playList.add(PlayItem(source, video.vframe0_image_url, 0).also { it.video = video })
            }
            // The end page: reaching it loads the next collection.
            if (bean.next_id > 0) playList.add(PlayItem(null, "", 100))
            binding.tvNext.visibility = if (bean.next_id > 0) View.VISIBLE else View.GONE
            binding.tvCollect.text = if (viewModel.isCollected) "已收藏" else "收藏合集"
            (binding.collectionListTop.adapter as BindingAdapter).models = list.mapIndexed { i, v -> FeedItem(i + 1, v.parent_id, v.title, i == 0) }
            // A copy, so the adapter's models are not cleared along with playList on the next
            // delivery.
            detailAdapter.models = ArrayList<Any>(playList)
            // If no drama matches, indexOfFirst gives -1 and coerceAtLeast turns it into 0, the
            // first page.
            val start = list.indexOfFirst { it.parent_id == collectedParentId }.coerceAtLeast(0)
            binding.recyclerView.scrollToPosition(start)
            // Posted so that playAt runs after the pending scroll has been laid out.
            binding.recyclerView.post { playAt(start) }
        }
        viewModel.collectResult.observe(this) { (ok, _) ->
            if (ok) binding.tvCollect.text = "已收藏"
        }
        viewModel.cancelCollectionResult.observe(this) { ok ->
            if (ok) binding.tvCollect.text = "收藏合集"
        }
        viewModel.vipGoodsList.observe(this) { showVipGoods(it) }
        viewModel.vipOrderStatus.observe(this) { status ->
            if (status.paySuccess) {
                orderId = null
                finish()
            } else {
                showRetainDialog()
            }
        }
    }

    override fun initData() {
        // vipStatus feeds isUnlockRequired; until it arrives, a VIP drama counts as locked.
        viewModel.getVipStatus()
        initialLoader()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Gives a listener registered before leaving, such as the one the look-all action sets, a
        // chance to act on return.
        ActivityStack.appMarketListener?.onAppMarketShow()
        // Nothing is played before the first collection arrives.
        if (playList.isNotEmpty()) startPlay()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        player.pause()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An order created here and not known paid: its state decides between leaving and the retain dialog.
        val order = orderId
        if (order != null) viewModel.getVipOrderStatus(order) else super.onBackPressed()
    }

    fun startPlay() {
        playBinding?.imgPlay?.visibility = View.GONE
        player.play()
    }

    /** The play urls expired at [position]: fresh ones are asked for. */
    fun updateCurrentPosition(force: Boolean, position: Int) {
        viewModel.checkExpiry(true)
    }

    fun showRankList(show: Boolean) {
        // Only true opens the full ranking list; false does nothing.
        if (show) RouterJump.getRouteURL("/app/theater/allRankList", mapOf("isNeedToHot" to "1", "entrance" to "6")).routerBy()
    }

    fun resetPlayerView() {
        playBinding?.imgPlay?.visibility = View.GONE
        playBinding?.errorView?.visibility = View.GONE
    }

    fun <T : ViewDataBinding> getCurrBinding(index: Int): T? {
        // Null when the page has no view holder (e.g. it is off screen) or the holder is not a
        // BindingViewHolder.
        val holder = binding.recyclerView.findViewHolderForAdapterPosition(index) as? BindingAdapter.BindingViewHolder
        return holder?.let { DataBindingUtil.getBinding<T>(it.itemView) }
    }

    fun playAt(index: Int) {
        // currentIndex changes at once. The page switch runs in lifecycleScope and is dropped if
        // the activity is destroyed first.
        currentIndex = index
        lifecycleScope.launch { changePageAndPlay(index) }
    }

    /**
     * Locked when the drama is VIP-only and the status is not 2; e.g. status 1, or no status
     * loaded yet, both lock.
     */
    fun isUnlockRequired(): Boolean = selectedVideo?.is_vip_theater == true && viewModel.vipStatus.value?.status != 2

    /**
     * False on the trailing end page, whose source is null, and for an index outside the list.
     */
    fun isPlayable(): Boolean = playList.getOrNull(currentIndex)?.source != null

    /** A VIP drama: the VIP goods are loaded and offered ([from] tells where the tap came from). */
    fun handleUnlock(from: Int) {
        // With no drama in view (the end page or an empty list), nothing is fetched.
        val id = selectedVideo?.parent_id ?: return
        lifecycleScope.launch {
            // A failed fetch ends in runCatching: no dialog appears and no message is shown.
            runCatching { VipCommonUtils.fetchGoodsList(id, "", false).await() }.onSuccess { viewModel.vipGoodsList.value = it }
        }
    }

    private fun showVipGoods(bean: VipGoodsListBean) {
        // Only VIP products are offered. The dialog rows follow the order of goods, so which
        // indexes straight back into it.
        val goods: List<VipGoodsBean> = bean.items.orEmpty().filter { it.is_vip_product }
        // Dismissing the earlier goods dialog keeps at most one on screen.
        vipDialog?.dismiss()
        vipDialog = AlertDialog.Builder(this)
            .setTitle("开通会员看全集")
            .setItems(goods.map { "${it.product_name} ¥${it.price}" }.toTypedArray()) { _, which ->
                lifecycleScope.launch { handleVipOrder(goods[which], 1) }
            }
            .show()
    }

    private fun showRetainDialog() {
        val key = "collection_retain_$collectionId"
        // Any value stored under this per-collection key skips the dialog and leaves at once. Both
        // buttons' handlers receive the same key.
        if (ConfigPresenter.kv.decodeString(key) != null) {
            finish()
            return
        }
        val dialog = CommonDialog()
        dialog.config = CommonDialogConfig().apply {
            title = "收藏合集，下次继续看"
            content = "订单还未支付，收藏合集后可随时回来观看"
            leftButton = Pair("退出", RetainDialogCancel(key, this@VideoCollectionDetailsActivity))
            rightButton = Pair("收藏", RetainDialogConfirm(key, this@VideoCollectionDetailsActivity))
        }
        dialog.show(supportFragmentManager, "collection_retain")
    }

    fun likeVideo(bean: RecommendVideoBean) {
        EventTracker.report("theater_collection_feed-like-click", "theater_collection_feed", ActionType.EVENT_TYPE_CLICK, TheaterLikeReport(bean))
        lifecycleScope.launch {
            submitTheaterLike(bean)
            // Counts change only when the like button is enabled after the request. E.g. not liked
            // with like_num 10 becomes liked with 11; a null count is treated as 0.
            if (bean.likeVO?.enable?.get() == true) {
                bean.is_like = !bean.is_like
                bean.like_num = (bean.like_num ?: 0) + if (bean.is_like) 1 else -1
                bean.syncBindingLikeInfo()
                detailAdapter.notifyItemChanged(currentIndex)
            }
        }
    }

    private fun followVideo(bean: RecommendVideoBean) {
        EventTracker.report("theater_collection_feed-collect-click", "theater_collection_feed", ActionType.EVENT_TYPE_CLICK) { onFollowClickReport(bean)(this) }
        // is_collect 1 means followed; any other value counts as not followed, so the tap follows.
        val follow = bean.is_collect != 1
        lifecycleScope.launch {
            // The flag and count change only on success. The binding is synced and the button
            // re-enabled either way.
            runCatching { TheaterRepository.followTheater(collectionFromType, bean.parent_id, follow, true) }.onSuccess {
                bean.is_collect = if (follow) 1 else 2
                bean.collect_number += if (follow) 1 else -1
            }
            bean.syncBindingFollowInfo()
            bean.followVO?.enable(true)
            detailAdapter.notifyItemChanged(currentIndex)
        }
    }

    /** The share sheet for the drama of the page at [position]; a chosen platform is counted (CollectionShareListener). */
    private fun share(bean: RecommendVideoBean, position: Int) {
        EventTracker.report("theater_collection_feed-share-click", "theater_collection_feed", ActionType.EVENT_TYPE_CLICK) { onShareClickReport(bean.parent_id, bean.num)(this) }
        // Each share field falls back to the drama's own title, introduction or cover when the
        // share-specific one is null.
        val data = ShareData(bean.share_title ?: bean.title, bean.share_introduction ?: bean.introduction, bean.share_url, bean.share_cover ?: bean.cover_url)
        ShareDialog(this, data, CollectionShareListener(this, bean, bean.parent_id, bean.num, position)).show()
        EventTracker.report("theater_collection_feed-share_pop-show", "theater_collection_feed", ActionType.EVENT_TYPE_SHOW) { onShareShowReport(bean.parent_id, bean.num)(this) }
    }

    private fun loadNext() {
        // With no next collection (no data yet, or a next_id of 0 or below) the tap does nothing.
        val next = viewModel.recommendLiveData.value?.next_id ?: 0
        if (next <= 0) return
        collectionId = next
        // Reset so the next collection opens at its first page.
        collectedParentId = 0
        viewModel.loadNextVideoCollectionDeatils(collectionId, collectedParentId)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.pause()
    }

    companion object {
        /** A refused like: the page is drawn again with the state it had (its bind lets the button take taps again). */
        fun onLikeFailed(bean: RecommendVideoBean, activity: VideoCollectionDetailsActivity) {
            bean.syncBindingLikeInfo()
            activity.detailAdapter.notifyItemChanged(activity.currentIndex)
        }
    }
}
