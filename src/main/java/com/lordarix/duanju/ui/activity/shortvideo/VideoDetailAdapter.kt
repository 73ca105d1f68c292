/*
 * Drives a paged list of PlayItem rows, picking one of three row layouts from each item's type: a
 * regular episode row, an ad row and a young-mode episode row. Listeners that do not depend on the
 * bound item are wired once per holder in onCreate and read the holder's model when clicked.
 * onBind then fills the row from the shared currentTheater and the row's episode bean, and
 * re-wires the listeners that capture that episode. The host page supplies behaviour through the
 * nullable callback fields, and ad rows report how long they stayed attached.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.data.response.member.VipJumpBean
import com.lordarix.duanju.databinding.HolderPlayVideoAdBinding
import com.lordarix.duanju.databinding.HolderPlayVideoDetailV2Binding
import com.lordarix.duanju.databinding.HolderYoungModePlayBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.binding.TagBindingAdapter
import com.lordarix.duanju.ui.view.TheaterUnlockView
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import app.ads.PlayItem
import app.ads.VideoDetailLongClickListener
import com.lordarix.duanju.app.player.barrage.BarragePlayController
import app.ads.VideoDetailTouchListener
import app.ads.PlayerTouchListener
import click.ItemClickListener
import listener.DetailClickListener
import app.util.CommonUtils
import activity.AppHelper
import tracker.EventTracker as ActionReporter
import report.PageInfo as PageTracker
import unnamed.ViewClickHelper
import unnamed.ReportHelper
import unnamed.ReportIdHelper
import app.AppContext

/**
 * lifecycleOwner serves as the data-binding lifecycle of every row and as the observer owner for
 * barrage state, and it is also cast to TouchOwner by owner.
 */
class VideoDetailAdapter(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: ShortVideoViewModel
) : BindingAdapter() {

    /** The drama whose episodes this adapter shows (set by the play pages with their detail). */
    @JvmField
    var theaterDetail: TheaterDetailBean? = null

    var onItemClick: ((data: TheaterDetailItemBean, position: Int) -> Unit)? = null
    /**
     * The item may be null because it comes straight from PlayItem.detailItem.
     */
    var onLikeClick: ((data: TheaterDetailItemBean?, position: Int) -> Unit)? = null
    var onShareClick: ((data: TheaterDetailItemBean, position: Int) -> Unit)? = null
    var onSelectDramaClick: ((data: TheaterDetailBean?, item: TheaterDetailItemBean?, position: Int) -> Unit)? = null
    /**
     * Receives currentTheater as read at click time, not a theater stored on the row.
     */
    var onFollowClick: ((data: TheaterDetailBean?, item: TheaterDetailItemBean?, position: Int) -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    var onPlayClick: (() -> Unit)? = null
    var onSkipAdClick: (() -> Unit)? = null
    var onCloseAdClick: (() -> Unit)? = null
    var onDescExpandChanged: ((isExpanded: Boolean) -> Unit)? = null
    var onTouchEvent: ((event: MotionEvent) -> Boolean)? = null
    /** Long-press state of the video container (app.ads.VideoDetailLongClickListener / VideoDetailTouchListener). */
    var isLongPressing = false

    /** The page that shows the episodes; while it blocks touches, a touch-down is not passed on. */
    val owner: TouchOwner
        get() = lifecycleOwner as? TouchOwner ?: TouchOwner.Open

    /**
     * Lets the hosting page veto touch-downs; a lifecycle owner that does not implement it is
     * treated as Open.
     */
    interface TouchOwner {
        fun isTouchBlocked(): Boolean

        /**
         * Fallback used by owner, which never blocks touches.
         */
        object Open : TouchOwner {
            override fun isTouchBlocked() = false
        }
    }
    var onLongPressStart: (() -> Unit)? = null
    var onLongPressEnd: (() -> Unit)? = null
    var onSpeedClick: ((View) -> Unit)? = null
    var onSpeedChanged: ((com.lordarix.duanju.app.player.speed.data.SpeedRate) -> Unit)? = null

    /**
     * The unlock callbacks here and below are copied into each episode row's unlock view when its
     * holder is created, so reassigning them later does not reach holders that already exist.
     */
    var onVipMoreClick: ((data: VipJumpBean, from: Int, theaterId: Int, position: Int) -> Unit)? = null
    var onWatchAdClick: ((view: TheaterUnlockView, playSource: Int, theaterId: Int, episodeId: Int, episodeIndex: Int) -> Unit)? = null
    var onChargeClick: ((view: TheaterUnlockView, source: Int, theaterId: Int, episodeId: Int, isSub: Boolean) -> Unit)? = null
    var onKbClick: ((view: TheaterUnlockView, source: Int, theaterId: Int, episodeId: Int, isSub: Boolean) -> Unit)? = null
    /** Comment and danmaku buttons of an episode row (the danmaku one: its barrage input bar). */
    var onCommentClick: ((data: TheaterDetailItemBean, position: Int) -> Unit)? = null
    /**
     * The barrage bar passes "page_below" as direct.
     */
    var onDanmakuClick: ((data: TheaterDetailItemBean, direct: String) -> Unit)? = null
    /** The barrage input bar of an episode row was tapped. */
    var onBarrageInputClick: ((data: TheaterDetailItemBean) -> Unit)? = null

    /**
     * Each unlock view reads this through its getJumpBean supplier, so replacing the bean also
     * reaches rows already bound; it starts as a default-constructed VipJumpBean.
     */
    var vipJumpBean: VipJumpBean? = VipJumpBean()

    /**
     * Shared by every row: onBind and the bind helpers read it for title, cover, tags and
     * introduction, and the follow, select-drama and ad-duration paths read it when they fire, so
     * changing it affects only rows bound or clicked afterwards.
     */
    var currentTheater: TheaterDetailBean? = null

    var isCouponShown: Boolean = false

    /** Told when a row holder is created, and when a row is recycled (the page closes its popups). */
    var onCreateListener: ((BindingAdapter.BindingViewHolder) -> Unit)? = null
    /**
     * Called after the base recycling work, once per recycled holder of any layout.
     */
    var onRelListener: (() -> Unit)? = null

    init {
        // Type 0 maps to the episode layout, types 1 and 2 share the ad layout, and type 4 maps to
        // the young-mode layout; any other type gets a fixed resource id, and onBind binds nothing
        // for those types.
        addType<PlayItem> {
            when (type) {
                0 -> R.layout.holder_play_video_detail_v2
                1, 2 -> R.layout.holder_play_video_ad
                4 -> R.layout.holder_young_mode_play
                else -> 2131558671
            }
        }
        // Runs once per created holder with the layout id as viewType; the click lambdas call
        // getModel when tapped, so they follow whatever item the holder is bound to later.
        onCreate { viewType ->
            when (viewType) {
                R.layout.holder_play_video_ad -> {
                    val binding = getBinding<HolderPlayVideoAdBinding>()
                    ViewClickHelper.setOnClick(binding.btnSkipDrawAd) { onSkipAdClick?.invoke() }
                    ViewClickHelper.setOnClick(binding.btnCloseDrawAd) { onCloseAdClick?.invoke() }
                    // Starts the attach/detach timing used for the ad watch-duration report.
                    addOnAttachStateChangeListener(binding.root)
                }
                R.layout.holder_play_video_detail_v2 -> {
                    val binding = getBinding<HolderPlayVideoDetailV2Binding>()
                    binding.ivLike.setImageResource(2131231349)
                    binding.ivLike.lottieRes = Pair(2131820560, 2131820561)
                    binding.ivLike.setOnSelectChangedListener(LikeStateListener(this, binding))
                    ViewClickHelper.setOnClick(binding.ivLike) {
                        // The button and the item's like flag are both disabled before the
                        // callback runs, so a second tap is ignored until something re-enables
                        // them; onBind turns the episode's likeVO back on.
                        val item = getModel<PlayItem>()
                        binding.ivLike.isEnabled = false
                        item.recommendVideo?.likeVO?.enable?.set(false)
                        onLikeClick?.invoke(item.detailItem, modelPosition)
                    }
                    binding.ivCollect.setImageResource(2131231348)
                    binding.ivCollect.lottieRes = Pair(2131820558, 2131820559)
                    binding.ivCollect.setOnSelectChangedListener(
                        FollowStateListener(binding, this@VideoDetailAdapter)
                    )
                    ViewClickHelper.setOnClick(binding.ivCollect) {
                        val item = getModel<PlayItem>()
                        // Only the follow flag is disabled here, not the view itself; onBind
                        // re-enables currentTheater's followVO on the next bind.
                        item.recommendVideo?.followVO?.enable?.set(false)
                        onFollowClick?.invoke(currentTheater, item.detailItem, modelPosition)
                    }
                    ViewClickHelper.setOnClick(binding.tvDesc) {
                        // toggleExpand returns the new expanded state, which is passed straight to
                        // the host.
                        val expanded = binding.tvDesc.toggleExpand()
                        onDescExpandChanged?.invoke(expanded)
                    }
                    // Auto-buy is cleared, while the other four unlock actions take the adapter's
                    // current callbacks.
                    binding.unlockView.autoBuyClick = null
                    binding.unlockView.watchAdClick = onWatchAdClick
                    binding.unlockView.chargeTheaterClick = onChargeClick
                    binding.unlockView.onClickTvMore = onVipMoreClick
                    binding.unlockView.kbTheaterClick = onKbClick
                    // The barrage bar: its text opens the input, its switch turns barrage on or off.
                    val barrage = binding.incBottomBarrage
                    ViewClickHelper.setOnClick(barrage.tvBottomBarrageTitle) {
                        // Nothing happens when the row has no episode; otherwise the danmaku
                        // callback fires before the input callback.
                        val item = getModel<PlayItem>().item ?: return@setOnClick
                        onDanmakuClick?.invoke(item, "page_below")
                        onBarrageInputClick?.invoke(item)
                    }
                    // Toggles the shared barrage player rather than a per-row state; the icon
                    // follows isBarrageOn below.
                    ViewClickHelper.setOnClick(barrage.ivBottomBarrageStatus) { BarragePlayController.BarragePlayer.toggle() }
                    // The observer is tied to the page's lifecycle and added once per created
                    // holder, so every existing episode row mirrors the same barrage state.
                    viewModel.isBarrageOn.observe(lifecycleOwner) { barrage.ivBottomBarrageStatus.isSelected = it }
                }
                R.layout.holder_young_mode_play -> {
                    val binding = getBinding<HolderYoungModePlayBinding>()
                    ViewClickHelper.setOnClick(binding.tvDesc) {
                        val expanded = binding.tvDesc.toggleExpand()
                        onDescExpandChanged?.invoke(expanded)
                    }
                }
            }
            // Runs after the layout-specific setup for every layout, including the fallback one.
            onCreateListener?.invoke(this)
        }
        // Rows whose PlayItem has no detailItem are left as they were, without being cleared or
        // rebound.
        onBind {
            val item = getModel<PlayItem>()
            val detailItem = item.detailItem
            if (detailItem != null) {
                when (item.type) {
                    0 -> {
                        val binding = getBinding<HolderPlayVideoDetailV2Binding>()
                        // Holders are reused, so views added to the container for the previous
                        // item are removed first.
                        binding.videoContainer.removeAllViews()
                        binding.lifecycleOwner = this@VideoDetailAdapter.lifecycleOwner
                        val bean = currentTheater
                        if (bean != null) {
                            // Follow and share data are synced and following is re-enabled before
                            // the bean is handed to the binding, undoing the disable done by a
                            // follow tap. When currentTheater is null these binding variables are
                            // not set.
                            bean.syncBindingFollowInfo()
                            bean.followVO?.enable(true)
                            bean.syncShare()
                            binding.setTheaterDetail(bean)
                            binding.setFollowVO(bean.followVO)
                            binding.setViewModel(viewModel)
                        }
                        // Re-enables liking for this episode after an earlier tap disabled it,
                        // then binds the refreshed likeVO.
                        detailItem.syncBindingLikeInfo()
                        detailItem.likeVO?.enable(true)
                        binding.setLikeVO(detailItem.likeVO)
                        bindNormalViewHolder(this, binding, detailItem)
                    }
                    1, 2 -> {
                        val binding = getBinding<HolderPlayVideoAdBinding>()
                        binding.adContainer.removeAllViews()
                        binding.lifecycleOwner = this@VideoDetailAdapter.lifecycleOwner
                        // Ad rows only get the view model; the ad container is emptied for
                        // whatever the host adds next.
                        binding.setViewModel(viewModel)
                    }
                    4 -> {
                        val binding = getBinding<HolderYoungModePlayBinding>()
                        binding.videoContainer.removeAllViews()
                        binding.lifecycleOwner = this@VideoDetailAdapter.lifecycleOwner
                        val bean = currentTheater
                        if (bean != null) {
                            binding.setTheaterDetail(bean)
                            binding.setViewModel(viewModel)
                        }
                        // Unlike the regular row, follow, like and share state are not bound here.
                        bindYoungModeNormalViewHolder(this, binding, detailItem)
                    }
                }
            }
        }
    }

    /**
     * Fills an episode row from currentTheater and the episode, then re-wires every listener that
     * captures this episode. That is why these listeners are set on each bind, not in onCreate.
     * The unlock view gets the theater, the episode and the jump-bean supplier before it
     * refreshes.
     */
    private fun bindNormalViewHolder(
        holder: BindingAdapter.BindingViewHolder,
        binding: HolderPlayVideoDetailV2Binding,
        item: TheaterDetailItemBean
    ) {
        AppHelper.loadUrlImage(currentTheater?.cover_url, binding.uvIcon, com.bytedance.gromore.R.color.white, 4)
        if (ConstantChange.isDcApp() || ConstantChange.isDlApp()) {
            AppHelper.adjustIconForApp(binding.uvIcon)
        }
        val frameUrl = item.vframe0_image_url
        // The first-frame view is hidden for an empty URL, but the load call still runs.
        AppHelper.setVisibleOrGone(binding.ivFirstFrame, frameUrl.length > 0)
        AppHelper.loadImageDefault(binding.ivFirstFrame, frameUrl, com.lib.base_module.R.color.black, 4)
        binding.tvTitle.text = currentTheater?.title
        TagBindingAdapter.bindTags(binding.secondaryTags, currentTheater?.descTags)
        val num = item.num
        // A null episode number counts as zero, so numbers below 1 give no leading text; for
        // example, num 3 formats the string resource with 3.
        val leading = if (CommonUtils.orZero(num) < 1) {
            ""
        } else {
            AppContext.get().getString(2131886599, num)
        }
        binding.tvDesc.setLeading(leading)
        val introduction = currentTheater?.introduction ?: ""
        // Falls back to a "no introduction yet" text when the introduction is null or empty.
        binding.tvDesc.setText(if (introduction.length == 0) "暂无简介" else introduction)
        ViewClickHelper.setOnClick(binding.ivShare) { onShareClick?.invoke(item, holder.modelPosition) }
        ViewClickHelper.setOnClick(binding.tvShareCount) { onShareClick?.invoke(item, holder.modelPosition) }
        ViewClickHelper.setOnClick(binding.tvSelectDramaAd) {
            onSelectDramaClick?.invoke(currentTheater, item, holder.modelPosition)
        }
        binding.videoContainer.setOnClickListener(DetailClickListener(this, item, holder, 1))
        binding.videoContainer.setOnLongClickListener(VideoDetailLongClickListener(this))
        binding.videoContainer.setOnTouchListener(PlayerTouchListener(1, this))
        // The avatar jump is wired only outside the Dc and Dl apps; in those apps the icon is
        // adjusted instead.
        if (ConstantChange.isNotDcApp() && ConstantChange.isNotDlApp()) {
            // The chapter index is one less than the episode number (episode 5 opens index 4), and
            // the source code is 3, while the title uses 4.
            ViewClickHelper.setOnClick(binding.uvIcon) { view ->
                jumpToDetail(view, item.parent_id, item.num!! - 1, 3)
                ActionReporter.report("action_avatar_click", PageTracker.getPage(""), ActionType.EVENT_TYPE_CLICK) {
                    put("click", "action")
                    ReportHelper.putPage("", this, "page", "theater", "parent_element_type")
                    put(item.parent_id.toString(), "parent_element_id")
                    put("avatar", "element_id")
                    put(item.num.toString(), "element_args-theater_number")
                    put(item.parent_id.toString(), "theater_id")
                    put(item.num.toString(), "theater_number")
                }
            }
        }
        // All three inputs are set before refreshView so the unlock view redraws from this
        // episode's data.
        binding.unlockView.detail = currentTheater
        binding.unlockView.item = item
        binding.unlockView.getJumpBean = { vipJumpBean }
        binding.unlockView.refreshView()
        ViewClickHelper.setOnClick(binding.tvTitle) { view ->
            jumpToDetail(view, item.parent_id, item.num!! - 1, 4)
            ActionReporter.report("page_recommand_click_drama_name", PageTracker.getPage(""), ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                ReportHelper.putPage("", this, "page", "theater_describe", "element_id")
                put("theater_describe", "element_type")
                put(item.parent_id, "theater_id")
                put(item.num, "theater_number")
            }
        }
        // Applies the new binding values now, not on the next frame, so the row is complete before
        // it is shown.
        binding.executePendingBindings()
    }

    /**
     * A reduced version of the regular bind without cover icon, share, drama selection or unlock
     * view. It uses ItemClickListener and VideoDetailTouchListener on the video container and the
     * same title jump and report.
     */
    private fun bindYoungModeNormalViewHolder(
        holder: BindingAdapter.BindingViewHolder,
        binding: HolderYoungModePlayBinding,
        item: TheaterDetailItemBean
    ) {
        val frameUrl = item.vframe0_image_url
        AppHelper.setVisibleOrGone(binding.ivFirstFrame, frameUrl.length > 0)
        AppHelper.loadImageDefault(binding.ivFirstFrame, frameUrl, com.lib.base_module.R.color.black, 4)
        binding.tvTitle.text = currentTheater?.title
        TagBindingAdapter.bindTags(binding.secondaryTags, currentTheater?.descTags)
        val num = item.num
        val leading = if (CommonUtils.orZero(num) < 1) {
            ""
        } else {
            AppContext.get().getString(2131886599, num)
        }
        binding.tvDesc.setLeading(leading)
        val introduction = currentTheater?.introduction ?: ""
        binding.tvDesc.setText(if (introduction.length == 0) "暂无简介" else introduction)
        binding.videoContainer.setOnClickListener(ItemClickListener(this, item, holder, 1))
        binding.videoContainer.setOnLongClickListener(VideoDetailLongClickListener(this))
        binding.videoContainer.setOnTouchListener(VideoDetailTouchListener(this))
        ViewClickHelper.setOnClick(binding.tvTitle) { view ->
            jumpToDetail(view, item.parent_id, item.num!! - 1, 4)
            ActionReporter.report("page_recommand_click_drama_name", PageTracker.getPage(""), ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                ReportHelper.putPage("", this, "page", "theater_describe", "element_id")
                put("theater_describe", "element_type")
                put(item.parent_id, "theater_id")
                put(item.num, "theater_number")
            }
        }
        binding.executePendingBindings()
    }

    /**
     * 记录广告视图的展示时刻，离开窗口时上报停留秒数（仅上报 0 到 1 天之间的时长）
     */
    private fun addOnAttachStateChangeListener(view: View) {
        // The attach time is stored as a view tag keyed by the ad layout id and overwritten on
        // each attach.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.setTag(R.layout.holder_play_video_ad, System.currentTimeMillis())
            }

            override fun onViewDetachedFromWindow(v: View) {
                val tag = v.getTag(R.layout.holder_play_video_ad)
                if (tag is Long && tag > 0L) {
                    // Integer division truncates. For example, attached at 10,000 ms and detached
                    // at 12,500 ms gives 2 seconds, and a stay under one second gives 0, which is
                    // not reported.
                    val seconds = (System.currentTimeMillis() - tag) / 1000
                    if (seconds > 0L && seconds <= 86400L) {
                        ActionReporter.report(
                            "page_drama_detail-watch_ad-duration",
                            PageTracker.getPage(""),
                            ActionType.EVENT_TYPE_ACTION
                        ) {
                            put("duration", "action")
                            ReportHelper.putPage("", this, "page", "theater", "parent_element_type")
                            // Uses -1 as the theater id when no currentTheater is set.
                            ReportIdHelper.putId(currentTheater?.id ?: -1, this, "parent_element_id", "watch_ad", "element_type")
                            put(seconds, "element_args-duration")
                        }
                    }
                }
            }
        })
    }

    override fun onViewRecycled(holder: BindingAdapter.BindingViewHolder) {
        super.onViewRecycled(holder)
        onRelListener?.invoke()
    }

    /**
     * Builds the detail route with all three values as strings, using -1 for a null theater id,
     * and opens it with the tapped view's context.
     */
    private fun jumpToDetail(view: View, theaterId: Int?, chapterIndex: Int, from: Int) {
        val routeURL = RouterJump.getRouteURL(
            "/app/ellatia/detail",
            mapOf(
                "key_theater_id" to (theaterId ?: -1).toString(),
                "key_chapter_index" to chapterIndex.toString(),
                "key_detail_from" to from.toString()
            )
        )
        routeURL.routerBy(view.context)
    }

    /**
     * 从后往前查找最后一个剧集播放项（普通或青少年模式）的索引，
     * 未找到时返回 -1，列表为 null 时返回 null
     */
    fun findLastVideoIndex(): Int? {
        // Models that are not PlayItem never match; for example, types [0, 1, 4, 2] give index 2.
        return models?.indexOfLast {
            (it as? PlayItem)?.type == 0 || (it as? PlayItem)?.type == 4
        }
    }
}
