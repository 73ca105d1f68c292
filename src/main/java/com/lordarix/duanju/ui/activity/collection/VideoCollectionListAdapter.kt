/*
 * Drives a feed of collection videos in a RecyclerView through BRV's BindingAdapter, where each
 * PlayItem picks one of two row layouts by its type and only type 0 rows are filled in here.
 * Listeners that must act on whatever item a recycled holder shows are wired once in onCreate and
 * read the model at click time, while text, counts, the info strip, exposure tracking and per-item
 * click routes are set again on every onBind. User actions are handed outward through nullable
 * callback fields that the hosting screen assigns, so none of them fire until set. Like and
 * collect taps turn off their VO's enable flag before the callback runs, and bind or a later
 * selection change sets it back on.
 */
package com.lordarix.duanju.ui.activity.collection

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.ads.PlayItem
import com.drake.brv.BindingAdapter
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.RecommendVideoBean
import com.lordarix.duanju.databinding.ItemCollectionDetailVideosV2Binding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.expose.ExposeEventHelper
import com.lordarix.duanju.ui.viewmodel.ExpiryVideoRecommendViewModel
import expose.attachExposeDetector
import ext.loadImageDefault
import ext.setViewVisibleOrGone
import tracker.EventTracker
import report.PageInfo
import unnamed.setThrottledClickListener
import unnamed.updateEllipsisDrawable
import util.formatShortCount

/**
 * The lifecycle owner and view model passed in are given to every v2 row binding on bind, so bound
 * layouts observe through the caller's lifecycle.
 */
@SuppressLint("ClickableViewAccessibility")
class VideoCollectionListAdapter(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: ExpiryVideoRecommendViewModel
) : BindingAdapter() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    init {
        // Type 0 maps to the v2 layout and every other type value to the v1 layout; onBind below
        // only fills v2 rows.
        addType<PlayItem> { if (type == 0) R.layout.item_collection_detail_videos_v2 else R.layout.item_collection_detail_videos_v1 }

        // Runs once per created ViewHolder, not per item, so listeners here call holder.getModel
        // when clicked to reach the item the recycled holder currently shows, rather than
        // capturing one item.
        onCreate { viewType ->
            val holder = this
            if (viewType == R.layout.item_collection_detail_videos_v2) {
                // 获取 ItemCollectionDetailVideosV2Binding 实例
                val itemVideoBinding = holder.getBinding<ItemCollectionDetailVideosV2Binding>()

                itemVideoBinding.ivLike.setImageResource(R.drawable.like_v2)
                itemVideoBinding.ivLike.animRes = Pair(R.raw.like, R.raw.liked)
                // When the like icon's selection changes, the item's like enable flag is set back
                // to true, ending the disabled period that starts with a tap.
                itemVideoBinding.ivLike.setOnSelectChangedListener { _ ->
                    holder.getModel<PlayItem>().videoBean?.likeVO?.enable?.set(true)
                }
                // A tap disables the icon and clears the enable flag before invoking
                // onLikeListener, so repeated taps cannot send more like requests while the first
                // is pending.
                itemVideoBinding.ivLike.setThrottledClickListener {
                    holder.getModel<PlayItem>().let {
                        itemVideoBinding.ivLike.isEnabled = false
                        it.videoBean?.likeVO?.enable?.set(false)
                        onLikeListener?.invoke(it.videoBean)
                    }
                }

                // 设置状态化 Drawable
                itemVideoBinding.ivCollect.setImageResource(R.drawable.theater_collection)
                itemVideoBinding.ivCollect.animRes = Pair(R.raw.collection, R.raw.collected)
                // Same pattern as like: a selection change sets the follow enable flag back to
                // true after a collect tap turned it off.
                itemVideoBinding.ivCollect.setOnSelectChangedListener { _ ->
                    holder.getModel<PlayItem>().videoBean?.followVO?.enable?.set(true)
                }
                // Disables the collect icon and the follow enable flag, then passes the current
                // item's bean to onCollectListener.
                itemVideoBinding.ivCollect.setThrottledClickListener {
                    holder.getModel<PlayItem>().let {
                        itemVideoBinding.ivCollect.isEnabled = false
                        it.videoBean?.followVO?.enable?.set(false)
                        onCollectListener?.invoke(it.videoBean)
                    }
                }

                // toggleExpand returns the new expand state, which decides how
                // updateEllipsisDrawable decorates the title using the rotate_180 drawable.
                itemVideoBinding.tvDesc.setThrottledClickListener {
                    val subscriptEnable: Boolean = itemVideoBinding.tvDesc.toggleExpand()

                    updateEllipsisDrawable(
                        itemVideoBinding.tvTitle,
                        subscriptEnable,
                        ContextCompat.getDrawable(holder.context, R.mipmap.rotate_180)
                    )
                }
            }
        }

        onBind {
            val holder = this
            val itemInfo = holder.getModel<PlayItem>()
            val itemBean = itemInfo.videoBean

            if (itemInfo.type == 0) {
                // 视频页
                val itemVideoBinding = holder.getBinding<ItemCollectionDetailVideosV2Binding>()
                // Each VO is synced and then enabled before being given to the binding, so a
                // recycled row never keeps a button left disabled by a tap on an earlier item.
                itemBean?.apply {
                    itemVideoBinding.setLifecycleOwner(lifecycleOwner)
                    syncBindingFollowInfo()
                    followVO?.enable(true) // 启用按钮
                    itemVideoBinding.setFollowVO(followVO)

                    syncBindingLikeInfo()
                    likeVO?.enable(true) // 启用按钮
                    itemVideoBinding.setLikeVO(likeVO)

                    itemVideoBinding.setViewModel(viewModel)
                }

                // The container is tagged with the current item and its position and emptied, so
                // anything attached for a previous item is gone and code reading the tags sees
                // this item.
                itemVideoBinding.videoContainer.let {
                    it.setTag(com.lib.base_module.R.id.item_info, itemInfo)
                    it.setTag(com.lib.base_module.R.id.position, holder.modelPosition)
                    it.removeAllViews()
                }
                itemVideoBinding.tvTitle.text = itemBean?.title
                // A missing is_like counts as not liked.
                itemVideoBinding.ivLike.isSelected = itemBean?.is_like ?: false
                // A null or empty introduction both become the placeholder text.
                itemVideoBinding.tvDesc.text = itemBean?.introduction.orEmpty().run {
                    if (isEmpty()) "暂无简介" else this
                }
                // A count of 0 or null shows the action label instead of a number; for example
                // like_num 0 shows "点赞", and any other value goes through formatShortCount.
                itemVideoBinding.tvLikeCount.text = itemBean?.like_num?.takeIf { it != 0 }?.let {
                    formatShortCount(it)
                } ?: "点赞"
                itemVideoBinding.tvCollectCount.text = itemBean?.collect_number?.takeIf { it != 0 }?.let {
                    formatShortCount(it)
                } ?: "追剧"
                itemVideoBinding.tvShareCount.text = itemBean?.share_num?.takeIf { it != 0 }?.let {
                    formatShortCount(it)
                } ?: "分享"

                itemVideoBinding.tvEpisode.text = "第${itemBean?.num}集"
                itemVideoBinding.tvTotalEpisode.text = "全${itemBean?.theater_parent_total}集"

                // show_first picks the info strip: 1 shows the hot rank entry, 2 the book entry,
                // and 0, null or any other value hides it.
                when(itemBean?.show_first){
                    0 ->{
                        itemVideoBinding.enterInfoLay.visibility = View.GONE
                    }
                    // 热播榜单，点击跳转全站排行榜
                    1 ->{
                        // The rank strip is hidden only when both the top description and the
                        // seven-day viewer description are empty; if either has text, it shows
                        // both joined by a bar.
                        if(itemBean.top_desc.isNullOrEmpty() && itemBean.num7uv_person_desc.isNullOrEmpty()){
                            itemVideoBinding.enterInfoLay.visibility = View.GONE
                        }else{
                            itemVideoBinding.enterInfoLay.visibility = View.VISIBLE
                            itemVideoBinding.ivEnterInfo.setImageResource(R.mipmap.theater_hot_v2)
                            itemVideoBinding.tvEnterInfo.text = "${itemBean.top_desc} | ${itemBean.num7uv_person_desc}"
                            itemVideoBinding.enterInfoLay.setThrottledClickListener {
                                RouterJump.getRouteURL(
                                    "/app/theater/allRankList",
                                    mapOf("isNeedToHot" to "1", "entrance" to "6")
                                ).routerBy()

                                // The report lambda's put calls take the value first and the key
                                // second, as in put("click", "action").
                                EventTracker.report(
                                    "theater_collection_feed-bottom-rank-click",
                                    PageInfo.getCurrentPage(""),
                                    ActionType.EVENT_TYPE_CLICK,
                                ) {
                                    put("click", "action")
                                    put(PageInfo.getCurrentPage(""), "page")
                                    put("bottom", "block")
                                    put("rank", "element_id")
                                    put("${itemBean?.parent_id}", "element_args\u2014parent_theater_id")
                                    put("${itemBean?.num}", "element_args\u2014parent_theater_number")
                                    put("${itemBean?.parent_id}", "theater_id")
                                    put("${itemBean?.num}", "theater_number")
                                }

                            }
                        }
                    }
                    // 书籍推荐
                    2 ->{
                        // The book strip depends only on c_title; with no title the strip stays
                        // hidden even if c_bid is present.
                        if(itemBean.c_title.isNullOrEmpty()){
                            itemVideoBinding.enterInfoLay.visibility = View.GONE
                        }else{
                            itemVideoBinding.enterInfoLay.visibility = View.VISIBLE
                            itemVideoBinding.ivEnterInfo.setImageResource(R.mipmap.theater_book_v2)
                            itemVideoBinding.tvEnterInfo.text = itemBean.c_title
                            itemVideoBinding.enterInfoLay.setThrottledClickListener {
                                EventTracker.report(
                                    "theater_collection_feed-book_operation-click",
                                    PageInfo.getCurrentPage(""),
                                    ActionType.EVENT_TYPE_CLICK,
                                ) {
                                    put("click", "action")
                                    put(PageInfo.getCurrentPage(""), "page")
                                    put("theater", "parent_element_type")
                                    put("${itemBean.parent_id}", "parent_element_id")
                                    put("book_operation", "element_type")
                                    put("${itemBean.c_bid}", "element_id")
                                    put("${itemBean.c_title}", "element_args-banner_name")
                                }
                            }
                        }
                    }
                    else ->{
                        itemVideoBinding.enterInfoLay.visibility = View.GONE
                    }
                }

                // The cover is shown only for a non-empty frame URL, but the image load runs
                // either way, with black as the default colour.
                setViewVisibleOrGone(itemVideoBinding.ivCover, itemBean?.vframe0_image_url.orEmpty().isNotEmpty())
                loadImageDefault(itemVideoBinding.ivCover, itemBean?.vframe0_image_url, com.lib.base_module.R.color.black, 4)

                // The share icon and the share count call the same listener with the holder's
                // current model position.
                itemVideoBinding.ivShare.setThrottledClickListener {
                    onShareListener?.invoke(itemBean, holder.modelPosition)
                }
                itemVideoBinding.tvShareCount.setThrottledClickListener {
                    onShareListener?.invoke(itemBean, holder.modelPosition)
                }
                // Opens the drama detail for the item's parent_id, using -1 when the bean or id is
                // missing, always starting at chapter index 0, then reports the title click.
                itemVideoBinding.tvTitle.setThrottledClickListener { view ->
                    val key_theater_id = itemBean?.parent_id ?: -1
                    val key_chapter_index = 0
                    val key_detail_from = 11

                    // 创建一个 Map 对象，用于存储路由跳转的参数
                    RouterJump.getRouteURL(
                        "/app/ellatia/detail",
                        mapOf(
                            "key_theater_id" to key_theater_id.toString(),
                            "key_chapter_index" to key_chapter_index.toString(),
                            "key_detail_from" to key_detail_from.toString()
                        )
                    ).routerBy(view.context)

                    EventTracker.report(
                        "page_recommand_click_drama_name",
                        PageInfo.getCurrentPage(""),
                        ActionType.EVENT_TYPE_CLICK,
                    ) {
                        put("click", "action")
                        put(PageInfo.getCurrentPage(""), "page")
                        put("theater_describe", "element_id")
                        put("theater_describe", "element_type")
                        put("${itemBean?.parent_id}", "theater_id")
                        put("${itemBean?.num}", "theater_number")
                    }

                }
                itemVideoBinding.lookAll.setThrottledClickListener {
                    onLookAllListener?.invoke(itemBean)
                }

                // Tapping the video area passes the bean and the holder's position to
                // onPlayPositionListener, which the host uses to start playback.
                itemVideoBinding.videoContainer.setOnClickListener {
                    onPlayPositionListener?.invoke(itemBean, holder.modelPosition)
                }

                // 曝光埋点
                val exposeEventHelper = ExposeEventHelper(0f, false, {
                    "theater_collection_feed".let { reportId ->
                        EventTracker.report(
                            reportId + "-feed-theater-show",
                            PageInfo.getCurrentPage(""),
                            ActionType.EVENT_TYPE_SHOW,
                        ) {
                            put("${itemBean?.parent_id}", "theater_id")
                            // Positions are reported one-based, so the first row (modelPosition 0)
                            // reports 1; modelPosition is read when the report runs, not when the
                            // row was bound.
                            put(holder.modelPosition + 1, "position")
                            put("show", "action")
                            put(PageInfo.getCurrentPage(""), "page")
                            // The collection id is fetched from the provider each time an exposure
                            // is reported, so a later change in the host is picked up.
                            put("${collectionIdProvider?.invoke()}", "page_args-collection_id")

                            put("feed", "block")
                            put("theater", "element_type")
                            put("${itemBean?.parent_id}", "element_id")
                            put(holder.modelPosition + 1, "element_args-position")
                        }
                    }
                }, 7)
                // A new exposure helper is attached to the row root on every bind, so its report
                // always uses the item bound at that moment.
                val root = itemVideoBinding.root
                root.attachExposeDetector(exposeEventHelper)

                // Applies pending data binding changes now, so the row shows the new VOs and view
                // model before it is measured, not on a later frame.
                itemVideoBinding.executePendingBindings()
            }
        }
    }

    /**
     * Gets the bean and model position when the video area is tapped; when null, a tap does
     * nothing.
     */
    var onPlayPositionListener: ((RecommendVideoBean?, Int) -> Unit)? = null

    /**
     * Gets the bean after a like tap has already disabled the button; the host must make the
     * item's like state change for the enable flag to be set again.
     */
    var onLikeListener: ((RecommendVideoBean?) -> Unit)? = null
    /**
     * Shared by the share icon and the share count, with the item's position.
     */
    var onShareListener: ((RecommendVideoBean?, Int) -> Unit)? = null
    /**
     * Gets the bean after a collect tap has disabled the icon; the follow enable flag stays off
     * until a selection change or a rebind.
     */
    var onCollectListener: ((RecommendVideoBean?) -> Unit)? = null

    /**
     * Read lazily inside exposure reports; a null provider or null result is written into the
     * event as text.
     */
    var collectionIdProvider: (() -> Int?)? = null

    /**
     * Invoked when the row's look-all view is tapped.
     */
    var onLookAllListener: ((RecommendVideoBean?) -> Unit)? = null
}
