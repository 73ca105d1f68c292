/*
 * Shows a bottom-anchored dialog for one theater: title, score, episode status, tag chips, a row
 * of section tabs and a six-column grid of episodes followed by full-width recommendation items.
 * onCreate fills sections, tabs and items from the theater and from the activity-scoped
 * ShortVideoViewModel, then hands tabs and items to the two adapters; the order of tabs mirrors
 * the order of items, episodes first and recommendations last. Scrolling the grid moves the tab
 * highlight through syncTabWithItem, and clicking a tab scrolls the grid through selectTab while
 * its own scroll listener is swapped out. Between onStart and onStop a LiveData observer replaces
 * the recommendation part of both lists, and episode, recommendation and follow clicks go out
 * through EpisodeActionListener.
 */
package com.lordarix.duanju.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.User
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lib.common.ext.scrollToItem
import com.lib.common.util.TimeDateUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.RemindTab
import com.lordarix.duanju.data.SectionTab
import com.lordarix.duanju.data.response.JumpTheaterItemBean
import com.lordarix.duanju.data.response.TagBean
import com.lordarix.duanju.data.response.TheaterDetailBean
import com.lordarix.duanju.data.response.TheaterDetailItemBean
import com.lordarix.duanju.databinding.DialogNewTheaterDetailBinding
import com.lordarix.duanju.databinding.ItemTheaterNumChoseNumDialogBinding
import com.lordarix.duanju.databinding.ItemTheaterRecommendChoseNumDialogBinding
import com.lordarix.duanju.databinding.LayoutTagsItemInDialogBinding
import com.lordarix.duanju.databinding.LayoutVideoSectionItemBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ellatia.ScoreUseCase
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import ext.loadImage
import kotlinx.coroutines.launch
import report.PageInfo as PageHelper
import tracker.EventTracker as ReportManager
import spannable.SpanText
import tab.VideoTab
import unnamed.VipCommonUtils.Companion.buildSectionTabs
import unnamed.setThrottledClickListener
import app.util.CommonUtils
import kotlin.math.ceil

class NewVideoDialog(
    private val activity: BaseActivity<*, *>,
    var theater: TheaterDetailBean
) : AlertDialog(activity, R.style.CustomDialog) {

    lateinit var binding: DialogNewTheaterDetailBinding
    /**
     * Scoped to the activity passed in, so the dialog reads the same jumpTheaterList and balance
     * state the activity uses.
     */
    private val viewModel: ShortVideoViewModel by lazy {
        ViewModelProvider(getActivity()).get(ShortVideoViewModel::class.java)
    }
    /**
     * Section tabs built from the theater's current_num; copied into tabs in onCreate.
     */
    @JvmField
    val sections = ArrayList<VideoTab>()
    /**
     * Models of the tab row: all sections, then at most one RemindTab when recommendations exist.
     */
    @JvmField
    val tabs = ArrayList<VideoTab>()
    /**
     * Models of the episode grid: the theater's episodes first, then JumpTheaterItemBean entries.
     * SectionTab.start and syncTabWithItem use positions in this list.
     */
    @JvmField
    val items = ArrayList<Any>()
    /**
     * When null, episode clicks neither dismiss the dialog nor report a selection.
     */
    var listener: EpisodeActionListener? = null
    lateinit var tabAdapter: BindingAdapter
    lateinit var chapterAdapter: BindingAdapter
    /**
     * Grid-to-tab sync listener; attached to rvTheater only once a tab-triggered scroll has gone
     * idle.
     */
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private val jumpTheaterObserver = Observer<List<JumpTheaterItemBean>> {
        tabs.removeAll { tab -> tab is RemindTab }
        items.removeAll { item -> item is JumpTheaterItemBean }
        if (!it.isNullOrEmpty()) {
            tabs.add(RemindTab())
            items.addAll(it)
        }
        // 刷新
        chapterAdapter.notifyDataSetChanged()
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_new_theater_detail,
            null,
            false
        )
        binding.setFollowVO(theater.followVO)
        // Lets the binding observe LiveData fields of followVO for as long as the activity lives.
        binding.lifecycleOwner = activity
        binding.rvTags.linear(
            orientation = RecyclerView.HORIZONTAL
        ).setup {
            addType<String>(R.layout.layout_tags_item_in_dialog)
            onBind {
                val tag = getModel<String>()
                getBinding<LayoutTagsItemInDialogBinding>().tvTag.text = tag
            }
        }.apply {
            models = theater.descTags
        }
        binding.rvNum.linear(
            orientation = RecyclerView.HORIZONTAL
        ).setup {
            addType<SectionTab>(R.layout.layout_video_section_item)
            addType<RemindTab>(R.layout.layout_video_section_item)
            onBind {
                val tab = getModel<VideoTab>()
                val itemBinding = getBinding<LayoutVideoSectionItemBinding>()
                // A tab is drawn selected when it equals the model at selectedTabIndex; with
                // selectedTabIndex at -1 getOrNull yields null and no tab is selected.
                itemBinding.tabBg.isSelected = models?.getOrNull(selectedTabIndex) == tab
                itemBinding.tvLabel.text = tab.label()
                val layoutParams = itemView.layoutParams
                // Fixes four tabs per screen width after 40dp of margins. Example: 1080px screen
                // at density 3 gives (1080 - 120) / 4 = 240px per tab.
                layoutParams.width = ceil((ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(40f)) / 4.0).toInt()
                itemView.layoutParams = layoutParams
            }
            // Clicking a tab replaces every grid scroll listener with a one-shot one, so the
            // programmatic scroll cannot move the highlight to an intermediate tab; the sync
            // listener returns when scrolling stops.
            R.id.cl_tab.onClick {
                val tab = getModel<VideoTab>()
                val tabModels = models
                if (tabModels != null) {
                    val index = tabModels.indexOf(tab)
                    binding.rvTheater.clearOnScrollListeners()
                    binding.rvTheater.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // 点击触发的滚动结束后，再恢复列表与tab的联动
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                binding.rvTheater.clearOnScrollListeners()
                                binding.rvTheater.addOnScrollListener(scrollListener)
                            }
                        }
                    })
                    selectTab(tab, true)
                    // Set directly because syncTabWithItem is not running during this scroll.
                    selectedTabIndex = index
                    this@setup.notifyDataSetChanged()
                }
            }
        }.apply {
            tabAdapter = this
        }
        val layoutParams = binding.rvTheater.layoutParams
        // Grid height tracks screen width minus 43dp, so the visible number of episode rows scales
        // with the device width.
        layoutParams.height = (ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(43f)).toInt()
        binding.rvTheater.layoutParams = layoutParams
        binding.rvTheater.grid(
            spanCount = 6
        ).apply {
            (layoutManager as HoverGridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Episodes take one of six spans and any other item takes all six, giving six
                    // episodes per row and one recommendation per row.
                    override fun getSpanSize(position: Int): Int {
                        val item = items[position]
                        return if (item is TheaterDetailItemBean) {
                            1
                        } else {
                            6
                        }
                    }
                }
        }.setup {
            addType<TheaterDetailItemBean>(R.layout.item_theater_num_chose_num_dialog)
            addType<JumpTheaterItemBean>(R.layout.item_theater_recommend_chose_num_dialog)
            onBind {
                when (val model = getModel<Any>()) {
                    is TheaterDetailItemBean -> {
                        val itemBinding = getBinding<ItemTheaterNumChoseNumDialogBinding>()
                        itemBinding.tvNum.text = model.num.toString()
                        // The lock icon appears only from getABCheckPoint() onward, outside young
                        // mode, for non-VIP users; its selected state marks episodes this user has
                        // already unlocked.
                        if (model.num >= theater.getABCheckPoint()) {
                            if (!YoungModeHelper.isYoungModeActive) {
                                if (User.isVip) {
                                    itemBinding.ivLock.visibility = View.GONE
                                } else {
                                    itemBinding.ivLock.visibility = View.VISIBLE
                                }
                                itemBinding.ivLock.isSelected =
                                    theater.isUserUnlockTheaterByNum(model.num)
                            } else {
                                itemBinding.ivLock.visibility = View.GONE
                            }
                        } else {
                            itemBinding.ivLock.visibility = View.GONE
                        }
                        val num = model.num
                        val currentPlayVideo = theater.currentPlayVideo
                        // Only the episode whose num equals currentPlayVideo gets the selected
                        // background, the playing animation and the highlighted text color.
                        if (currentPlayVideo == null || num != currentPlayVideo) {
                            itemBinding.clNum.isSelected = false
                            itemBinding.ivPlaying.visibility = View.GONE
                            itemBinding.tvNum.setTextColor(ColorUtils.getColor(R.color.episode_normal))
                        } else {
                            itemBinding.clNum.isSelected = true
                            itemBinding.ivPlaying.visibility = View.VISIBLE
                            itemBinding.ivPlaying.loadImage(R.drawable.ic_playing)
                            itemBinding.tvNum.setTextColor(ColorUtils.getColor(R.color.episode_selected))
                        }
                        val itemParams = itemBinding.root.layoutParams
                        // Cells are a sixth of the screen width minus 28dp, rounded to pixels.
                        // Example: 1080px at density 3 gives 28*3 + 0.5 = 84.5, truncated to 84,
                        // so (1080 - 84) / 6 = 166px.
                        itemParams.height = (ScreenUtils.getScreenWidth() -
                                (28f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()) / 6
                        itemBinding.root.layoutParams = itemParams
                    }

                    is JumpTheaterItemBean -> {
                        val itemBinding = getBinding<ItemTheaterRecommendChoseNumDialogBinding>()
                        itemBinding.ivCover.loadImage(model.cover_url)
                        // Titles longer than 10 characters are cut to their first 10 and followed
                        // by "..."; a 12-character title shows 10 plus the ellipsis.
                        if (model.title.length > 10) {
                            itemBinding.tvTitle.text = model.title.substring(0, 10) + "..."
                        } else {
                            itemBinding.tvTitle.text = model.title
                        }
                        // Binds an exposure report to the item view, carrying both the recommended
                        // theater id and the current theater id.
                        model.expose.attach(itemBinding.root, null) {
                            ReportManager.report(
                                "page_drama_detail_jump_theater_show",
                                PageHelper.pageName(""),
                                ActionType.EVENT_TYPE_SHOW
                            ) {
                                add("show", "action")
                                add(PageHelper.pageName(""), "page")
                                add("pop_choose_tail", "block")
                                add("theater", "element_type")
                                add(model.theater_parent_id, "element_id")
                                add(model.theater_parent_id, "jump_theater_id")
                                add(theater.id, "page_args-theater_id")
                                add(theater.id, "from_theater_id")
                            }
                        }
                    }
                }
            }
            onClick(R.id.cl_jump_theater) {
                val item = getModel<JumpTheaterItemBean>()
                listener?.onJumpTheaterClicked(item)
            }
            onClick(R.id.rl_num) {
                val item = getModel<TheaterDetailItemBean>()
                ReportManager.report(
                    "pop_episode_choose_click_episode_item",
                    PageHelper.pageName(""),
                    ActionType.EVENT_TYPE_CLICK,
                    null
                )
                // The dialog is dismissed before the callback, and modelPosition is the position
                // in items, which equals the episode's index because episodes come first.
                if (listener != null) {
                    dismiss()
                    listener?.onEpisodeSelected(modelPosition, item)
                }
            }
        }.apply {
            chapterAdapter = this
        }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // startIndex is the first fully visible item. The last-item check exists because
                // the final rows may never reach the top of the list, so the last tab could
                // otherwise never be highlighted.
                val startIndex = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                val endIndex = (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
                // 滚动到最后一项时以最后一项为准
                if (endIndex == recyclerView.bindingAdapter.modelCount - 1) {
                    syncTabWithItem(endIndex)
                } else {
                    syncTabWithItem(startIndex)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        // Width is forced to full screen and, together with bottom gravity and the slide
        // animation, makes the dialog act as a bottom sheet.
        val params: WindowManager.LayoutParams = window!!.attributes
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // 绑定布局和参数
        getWindow()?.setAttributes(params)
        getWindow()?.attributes?.windowAnimations = R.style.slide_animation_style
        // In young mode none of the detail, follow or score click handlers are set, and the detail
        // and follow views are also hidden below.
        if(!YoungModeHelper.isYoungModeActive){
            binding.clCollect.setThrottledClickListener {
                listener?.onFollowChanged(theater.isFollow)
            }
            binding.tvInfo.setThrottledClickListener {
                binding.ivArrowInfo.performClick()
            }
            binding.tvTitle.setThrottledClickListener {
                binding.ivArrowInfo.performClick()
            }
            binding.ivArrowInfo.setThrottledClickListener {
                // Route arguments for the detail page; the chapter index falls back to 0 when no
                // episode is playing.
                val params = mapOf(
                    "key_theater_id" to theater.id.toString(),
                    "key_chapter_index" to (theater.currentPlayIndex ?: 0).toString(),
                    "key_detail_from" to "5"
                )
                RouterJump.getRouteURL(
                    "/app/ellatia/detail",
                    params
                ).routerBy(it.context)
                dismiss()
            }

            binding.tvScore.setThrottledClickListener {
                // 去评分
                binding.ivStar.performClick()
            }
            binding.ivStar.setThrottledClickListener {
                // Opens the scoring flow with the theater's current score and mark count; both
                // listener callbacks are empty and the dialog closes at once.
                val theaterInfo = TheaterInfo(
                    theaterId = theater.id,
                    score = theater.score,
                    num = theater.mark_number,
                )
                ScoreUseCase(activity).showScore(theaterInfo, object : ScoreUseCase.ScoreListener {
                    override fun onStart() {}

                    // 拿到评分结果
                    override fun onFinish() {}
                })
                dismiss()
            }
        }

        // 青少年模式隐藏详情入口和收藏
        binding.tvInfo.isInvisible = YoungModeHelper.isYoungModeActive
        binding.ivArrowInfo.isInvisible = YoungModeHelper.isYoungModeActive
        binding.clCollect.visibility = if (YoungModeHelper.isYoungModeActive) View.INVISIBLE else View.VISIBLE
        if (theater.title.length > 10) {
            binding.tvTitle.text = theater.title.substring(0, 10) + "..."
        } else {
            binding.tvTitle.text = theater.title
        }
        // 展示评分

        if ((theater.score.toFloatOrNull() ?: 0f) == 0f) {
            binding.ivStar.setImageResource(R.mipmap.iv_score)
            binding.tvScore.setTextColor(ColorUtils.getColor(R.color.white_cc))
            binding.tvScore.text = "暂无评分"
        }else{
            binding.ivStar.setImageResource(R.mipmap.iv_score_true)
            binding.tvScore.setTextColor(ColorUtils.getColor(R.color.bg_FFC51E))
            binding.tvScore.text = "${theater.score}分"
        }

        binding.tvNotice.visibility = View.GONE

        // For an unfinished theater with current_num 30 and total 80 this builds "更新至30/共80集".
        if (theater.isOver()) {
            binding.tvEpisodeStatus.text = "全${theater.total}集·已完结"
        } else {
            binding.tvEpisodeStatus.text = buildString {
                append("更新至")
                append(theater.current_num)
                append("/共")
                append(theater.total)
                append("集")
            }
        }
        // Only the first tag is considered; show() calls this again each time the dialog is shown.
        theater.tags.firstOrNull()?.let {
            showTagNotice(it)
        }
        val currentNum = theater.current_num
        // Sections must be built before tabs is filled, since tabs copies them and any RemindTab
        // is appended after them.
        val sectionTabs = buildSectionTabs(currentNum)
        sections.addAll(sectionTabs)
        items.addAll(theater.theaters)
        tabs.addAll(sections)
        // Recommendations already present in the view model are added here so the first layout
        // already has them; later changes arrive through jumpTheaterObserver.
        val recommendVip = viewModel.jumpTheaterList.value
        if (!recommendVip.isNullOrEmpty()) {
            tabs.add(RemindTab())
            items.addAll(recommendVip)
        }


        // 设置推荐数据
        chapterAdapter.models = items
        tabAdapter.models = this.tabs
        // jumpTheaterObserver is registered from onStart to onStop; each emission replaces the
        // RemindTab and the recommendation items. Only the episode list is refreshed there.
        // A jump without animation to the playing episode's tab. The posted call below repeats it
        // with smooth scrolling once the list has been laid out.
        syncTabWithItem(theater.currentPlayIndex ?: 0)
        // Jumps the grid to the tab found by syncTabWithItem; when no tab matched,
        // selectedTabIndex stays -1 and getOrNull skips the jump.
        tabs.getOrNull(selectedTabIndex)?.let {
            selectTab(it, false)
        }
        // Posted so the smooth scroll and the playing-episode refresh run after the first layout
        // pass.
        binding.root.post {
            selectCurrentEpisode()
        }

        viewModel.getBalance()
    }

    override fun onStart() {
        super.onStart()
        // PublishLiveData does not replay its value: take in what came while the dialog was hidden.
        viewModel.jumpTheaterList.value?.let { jumpTheaterObserver.onChanged(it) }
        // Observed with the activity as owner, but onStop removes the observer, so updates are
        // delivered only while the dialog is started.
        viewModel.jumpTheaterList.observe(getActivity(), jumpTheaterObserver)
    }

    override fun onStop() {
        // Removed before super.onStop so no emission reaches the adapters after the dialog has
        // stopped.
        viewModel.jumpTheaterList.removeObserver(jumpTheaterObserver)
        super.onStop()
    }

    override fun show() {
        super.show()
        // 展示剧集列表弹窗时上报
        ReportManager.report(
            "pop_episode_choose_view",
            PageHelper.pageName(""),
            ActionType.EVENT_TYPE_SHOW,
            null
        )
        theater.tags.firstOrNull()?.let {
            showTagNotice(it)
        }
    }


    /**
     * Only a tag whose id is 1 changes the notice views; any other tag leaves them as they are.
     */
    fun showTagNotice(tag: TagBean) {
        if (tag.id != 1) {
            return
        }
        val upConfig = theater.up_config.firstOrNull()
        if (upConfig != null) {
            // The update time is multiplied by 1000, so it is read as seconds and turned into
            // milliseconds for the calendar.
            val date = TimeDateUtils.getCalendar(upConfig.theater_parent_update_time.times(1000L)).time
            val updateText = "每日${TimeDateUtils.formatTime(date)}更新${upConfig.num}集"
            binding.tvNotice.text = SpanText("${updateText}，设置提醒").apply {
                addSpan(
                    "全剧免费看",
                    ForegroundColorSpan(Color.parseColor("#00CC66"))
                )
            }
            // tvUpdateInfo gets the same text without the reminder prompt; the notification check
            // below picks which of the two is visible.
            binding.tvUpdateInfo.text = updateText
        } else {
            binding.tvNotice.text = SpanText("剧情更新中，设置提醒").apply {
                addSpan(
                    "全剧免费看",
                    ForegroundColorSpan(Color.parseColor("#00CC66"))
                )
            }
            binding.tvUpdateInfo.text = "剧情更新中"
        }
        // When NotificationUtils.areNotificationsEnabled() is true, only the plain update text is
        // shown. Otherwise the notice and its button are shown, and the button's click handler
        // reruns this method after the permission check.
        if (NotificationUtils.areNotificationsEnabled()) {
            binding.tvNotice.isVisible = false
            binding.tvNoticePOpen.isVisible = false
            binding.tvUpdateInfo.isVisible = true
        } else {
            binding.tvNotice.isVisible = true
            binding.tvUpdateInfo.isVisible = false
            binding.tvNoticePOpen.isVisible = true
            // Runs the permission check in the activity's lifecycle scope, then re-evaluates this
            // notice so the views match the new permission state.
            binding.tvNoticePOpen.setThrottledClickListener {
                getActivity().lifecycleScope.launch {
                    getActivity().checkNotificationPermission(true)
                    showTagNotice(tag)
                }
            }
        }


    }

    /**
     * Moves the highlight and the grid to the playing episode, using index 0 when currentPlayIndex
     * is null, then rebinds every cell so lock and playing markers are current.
     */
    fun selectCurrentEpisode() {
        val i = theater.currentPlayIndex ?: 0
        syncTabWithItem(i)
        val tab = tabs.getOrNull(selectedTabIndex)
        tab?.let {
            selectTab(tab, true)
        }
        chapterAdapter.notifyDataSetChanged()
    }

    companion object{
        const val  defaultIndex = 0
    }
    // 滚动剧集列表到指定位置
    fun scrollToPosition(itemIndex: Int, smooth: Boolean) {
        // A jump puts the item flush with the top through offset 0; the smooth path uses
        // LinearTopSmoothScroller, which also snaps the target to the top.
        val layoutManager = binding.rvTheater.layoutManager as LinearLayoutManager

        if (smooth) {
            val smoothScroller = LinearTopSmoothScroller(getContext()).apply {
                this.targetPosition = itemIndex
            }
            layoutManager.startSmoothScroll(smoothScroller)
        } else {
            layoutManager.scrollToPositionWithOffset(itemIndex, 0)
        }
    }

    fun getActivity() = activity
    /**
     * Scrolls only to positions inside the grid's current models; an out-of-range
     * SectionTab.start, or a RemindTab with no recommendation item, leaves the grid where it is.
     */
    fun selectTab(tab: VideoTab, smooth: Boolean) {
        // 确保位置在有效范围内
        if (tab is SectionTab) {
            val models = binding.rvTheater.bindingAdapter.models
            if (models != null && tab.start in 0 until models.size) {
                scrollToPosition(tab.start, smooth)
            }
        } else if (tab is RemindTab) {
            // A RemindTab scrolls to the first recommendation, that is, the first item after all
            // episodes.
            val itemIndex = items.indexOfFirst { it is JumpTheaterItemBean }
            val models = binding.rvTheater.bindingAdapter.models
            if (models != null && itemIndex in 0 until models.size) {
                scrollToPosition(itemIndex, smooth)
            }
        }
    }

    /**
     * -1 means no tab is highlighted; tab binding and selectTab both treat it as none.
     */
    var selectedTabIndex = -1

    /**
     * currentIndex must be a valid position in items. An episode maps to the first SectionTab
     * whose in() accepts the position, a recommendation to the RemindTab. The tab row is scrolled
     * and rebound only when the tab actually changes, so steady scrolling inside one section
     * triggers no refresh.
     */
    fun syncTabWithItem(currentIndex: Int) {
        // 列表显示位置变化时，高亮对应的分页tab
        var index = -1

        when (items[currentIndex]) {
            is TheaterDetailItemBean -> index = tabs.indexOfFirst { tab ->
                tab is SectionTab && tab.`in`(currentIndex)
            }

            is JumpTheaterItemBean -> index = tabs.indexOfFirst { tab ->
                tab is RemindTab
            }
        }
        if (index >= 0 && selectedTabIndex != index) {
            // 记录选中的tab
            selectedTabIndex = index
            // 高亮
            binding.rvNum.scrollToItem(selectedTabIndex, 0)
            binding.rvNum.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Used for tab clicks and the initial jump so the target item ends at the top of the grid, not
     * just inside the viewport.
     */
    class LinearTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START // 设置滚动到顶部
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // LinearSmoothScroller reads this as milliseconds per pixel. At densityDpi 480 it is
            // about 0.104 ms per pixel, so a 1000px scroll takes roughly 104 ms.
            return 50f / displayMetrics.densityDpi // 调整滚动速度
        }
    }

    /**
     * Callbacks to the host: episode choice, recommendation click and follow toggle.
     * onFollowChanged receives the theater's current isFollow value, not a new one.
     */
    interface EpisodeActionListener {
        fun onEpisodeSelected(adapterIndex: Int, item: TheaterDetailItemBean)
        fun onJumpTheaterClicked(item: JumpTheaterItemBean)
        fun onFollowChanged(isFollow: Boolean)
    }
}
