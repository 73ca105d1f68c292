/*
 * Binds PlayItem rows for a short-drama detail list. Rows with itemType 0 use the normal detail
 * layout, and every other itemType uses the ad layout. Click listeners that do not depend on the
 * data are attached once per created holder in onCreate. onBind refreshes each row's data and
 * pushes the shared theaterDetail, used by every row, together with the row's own likeVO into the
 * data binding. Most taps are reported through onPositionClick, a description tap reports the
 * expand state through onSelectDramaToggle, and a tap on the container reports the item bean
 * through onItemClick. theaterDetail should be assigned before rows bind, because onBind reads it
 * on every bind.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import activity.AppHelper
import app.ads.PlayItem
import app.ads.SimpleDetailTouchListener
import androidx.lifecycle.LifecycleOwner
import app.appContext
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.ConstantChange
import com.lib.base_module.api.filterTagsByDiffApp
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.databinding.HolderPlaySimpleVideoDetailBinding
import com.lordarix.duanju.ui.binding.bindViews
import com.lordarix.duanju.ui.viewmodel.SimpleVideoViewModel
import unnamed.setThrottledClickListener
import app.util.CommonUtils

/**
 * 简单视频详情页面Adapter
 */
class VideoSimpleDetailAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SimpleVideoViewModel,
) : BindingAdapter() {

    companion object {
        /**
         * Only this itemType maps to the normal detail layout, and any other value falls through
         * to the ad layout.
         */
        const val TYPE_NORMAL = 0
    }

    /**
     * 简介点击后的展开状态回调
     */
    var onSelectDramaToggle: ((isOpen: Boolean) -> Unit)? = null

    /**
     * 点击回调
     *
     * ```
     * 参数：
     *     TheaterDetailItemBean - 当前页面实体
     *     Int : position   列表位置
     *
     * ```
     *
     */
    var onItemClick: ((TheaterDetailItemBean, position: Int) -> Unit)? = null

    /**
     * 列表某个位置点击回调
     */
    var onPositionClick: ((position: Int) -> Unit)? = null

    /**
     * 数据详情
     */
    var theaterDetail: TheaterDetailBean? = null

    init {
        // The layout is chosen from each PlayItem's itemType, for example 0 gives
        // holder_play_simple_video_detail and 1 gives holder_play_simple_video_detail_ad.
        addType<PlayItem> {
            return@addType when (itemType) {
                TYPE_NORMAL -> R.layout.holder_play_simple_video_detail
                else -> R.layout.holder_play_simple_video_detail_ad
            }
        }

        // These listeners are created once per holder and reused across recycling, so they read
        // modelPosition at click time instead of capturing a position. Ad holders get no listeners
        // here.
        onCreate { viewType ->
            if (viewType == R.layout.holder_play_simple_video_detail) {
                val binding = getBinding<HolderPlaySimpleVideoDetailBinding>()
                //喜欢/不喜欢
                binding.ivLike.setImageResource(R.drawable.svg_like)
                binding.ivLike.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }
                //收藏
                binding.ivCollect.setImageResource(R.drawable.svg_collect)
                binding.ivCollect.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }
                //弹幕广场
                binding.incBarrageSquare.root.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }
                //简介
                binding.tvDesc.setThrottledClickListener {
                    // The value returned by toggleExpand is forwarded as the new open state, so
                    // the callback sees true or false after the toggle.
                    onSelectDramaToggle?.invoke(binding.tvDesc.toggleExpand())
                }
                //弹幕状态按钮
                binding.incBottomBarrage.ivBottomBarrageStatus.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }
                //弹幕标题
                binding.incBottomBarrage.tvBottomBarrageTitle.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }
            }
        }

        onBind {
            val playItem = getModel<PlayItem>()
            // Rows whose detailItem is null are skipped entirely, and a recycled holder then keeps
            // whatever it last displayed.
            val playItemBean = playItem.detailItem ?: return@onBind
            if (playItem.itemType == TYPE_NORMAL) {
                //数据对象
                val binding = getBinding<HolderPlaySimpleVideoDetailBinding>()
                //清除ViewContainer容器当中所有的子view
                binding.viewContainer.removeAllViews()
                //lifecycle
                binding.lifecycleOwner = lifecycleOwner

                //短剧详情数据
                theaterDetail?.let {
                    //构建关注参数
                    it.syncBindingFollowInfo()
                    //允许点击关注
                    it.followVO?.enable(true)
                    //构建分享参数
                    it.syncShare()
                    //短剧对象设置给界面
                    binding.setTheaterDetail(it)
                    //关注对象
                    binding.setFollowVO(it.followVO)
                    binding.setViewModel(viewModel)
                }
                //构建点赞参数
                playItemBean.syncBindingLikeInfo()
                playItemBean.likeVO?.enable(true)
                //点赞
                binding.setLikeVO(playItemBean.likeVO)
                //封面图
                AppHelper.loadImageWithPlaceholder(
                    theaterDetail?.cover_url,
                    binding.uvIcon,
                    R.color.white,
                    4
                )

                //Dc、Dl 应用隐藏封面图标
                if (ConstantChange.isDcApp() || ConstantChange.isDlApp()) {
                    // Invisible rather than gone, so the icon still takes up its layout space.
                    AppHelper.makeViewInvisible(binding.uvIcon)
                }
                //第一帧图片
                val vframe0ImageUrl = playItemBean.vframe0_image_url
                // The first-frame view is shown only when the URL is non-empty, for example ""
                // hides it.
                AppHelper.setViewVisibleOrGone(binding.ivFirstFrame, vframe0ImageUrl.isNotEmpty())
                AppHelper.loadImageDefault(
                    binding.ivFirstFrame,
                    vframe0ImageUrl,
                    com.lib.base_module.R.color.black,
                    4
                )
                //短剧标题
                binding.tvTitle.setText(theaterDetail?.title)
                //二级详情描述标签
                bindViews(binding.secondaryTags, filterTagsByDiffApp(theaterDetail?.descTags))
                //简介前缀，集数小于1时不显示
                val theaterNum = playItemBean.num
                // The prefix is blank whenever intOrZero gives a value below 1, so num 0 gives ""
                // and num 12 gives the formatted prefix with 12.
                binding.tvDesc.setLeading(
                    if (CommonUtils.intOrZero(theaterNum) < 1) {
                        ""
                    } else {
                        appContext.getString(R.string.theater_num_drama_series_prefix_format, theaterNum)
                    }
                )
                //简介，为空时显示占位文案
                val introduction = theaterDetail?.introduction ?: ""
                // Both a null introduction and an empty one end up showing the placeholder text.
                binding.tvDesc.setText(if (introduction.isEmpty()) "暂无简介" else introduction)

                // Listeners set in onBind are set again on every bind, and each one replaces the
                // listener from the previous bind.
                binding.ivShare.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }

                binding.tvShareCount.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }


                binding.tvSelectDramaAd.setThrottledClickListener {
                    onPositionClick?.invoke(modelPosition)
                }
                binding.viewContainer.setOnClickListener {
                    onItemClick?.invoke(playItemBean, modelPosition)
                }
                // The touch listener is handed this adapter instance and runs alongside the
                // container's click listener.
                binding.viewContainer.setOnTouchListener(SimpleDetailTouchListener(this@VideoSimpleDetailAdapter))


                // The icon click is only registered outside the Dc and Dl apps, where the icon is
                // visible.
                if (ConstantChange.isNotDcApp() && ConstantChange.isNotDlApp()) {
                    binding.uvIcon.setThrottledClickListener {
                        //点击UV
                        onPositionClick?.invoke(modelPosition)
                    }
                }
                binding.tvTitle.setThrottledClickListener {
                    //点击剧名
                    onPositionClick?.invoke(modelPosition)
                }

                // Applies the pending data-binding changes at once, so a recycled row does not
                // draw stale values before the next frame.
                binding.executePendingBindings()
            }

        }
    }
}
