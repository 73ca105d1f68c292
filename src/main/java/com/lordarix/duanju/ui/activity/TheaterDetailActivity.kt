/*
 * initData hands theaterId to the view model, then loads the detail and the recommendations.
 * Observers render what comes back. Four adapters build the tag, section, episode and
 * recommendation lists. The section and episode lists share two fields: tabPosition and
 * chapterPosition. selectSection scrolls the episode list to the start of a section.
 * onChapterScrolled maps the first visible episode back to its section. Episode positions are
 * zero-based, while the numbers sent to the player are one-based.
 */
package com.lordarix.duanju.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MultiObserver
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.common.ext.scrollToPositionWithOffset
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.SectionTab
import com.lordarix.duanju.data.response.AppointmentBean
import com.lordarix.duanju.data.response.TheaterBean
import com.lordarix.duanju.databinding.ActivityTheaterDetailBinding
import com.lordarix.duanju.databinding.ItemTheaterDetailChapterBinding
import com.lordarix.duanju.databinding.ItemTheaterDetailRecommendBinding
import com.lordarix.duanju.databinding.ItemTheaterDetailSectionBinding
import com.lordarix.duanju.databinding.ItemTheaterDetailTagBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.TheaterDetailViewModel
import activity.AppHelper
import tab.VideoTab

/**
 * The drama detail page (/app/ellatia/detail): cover, title, synopsis, score and update state,
 * the episode sections and numbers (tapping one plays it), follow, play, booking of coming
 * episodes, and dramas recommended under it. The drama data is shown by ActivityUpdateObserver
 * case 14.
 */
@Route(path = "/app/ellatia/detail")
class TheaterDetailActivity :
    BaseActivity<TheaterDetailViewModel, ActivityTheaterDetailBinding>(R.layout.activity_theater_detail) {

    /**
     * This is given to the view model in initData. It stays DEFAULT_VALUE (0) when the extra is
     * not injected.
     */
    @Autowired(name = "key_theater_id")
    @JvmField
    var theaterId: Int = DEFAULT_VALUE

    /** Zero-based episode to bring into view, -1 for none. */
    @Autowired(name = "key_chapter_index")
    @JvmField
    var chapterPosition: Int = -1

    /**
     * This is passed to every openPlayDetail call, for both episode taps and recommended dramas.
     */
    @Autowired(name = "key_detail_from")
    @JvmField
    var detailFrom: Int = DEFAULT_VALUE

    /**
     * The index of the highlighted section. Each section row's onBind compares its modelPosition
     * with this value.
     */
    var tabPosition: Int = 0

    /** The recommended dramas. */
    lateinit var adapter: BindingAdapter
    lateinit var tagAdapter: BindingAdapter
    lateinit var sectionAdapter: BindingAdapter
    lateinit var chapterAdapter: BindingAdapter

    override fun statPageName(): String = "page_ellatia_detail"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        tagAdapter = binding.rvTag.linear(RecyclerView.HORIZONTAL).setup {
            addType<String>(R.layout.item_theater_detail_tag)
            onBind {
                getBinding<ItemTheaterDetailTagBinding>().tvTag.text = getModel<String>()
            }
        }
        sectionAdapter = binding.rvSection.linear(RecyclerView.HORIZONTAL).setup {
            addType<SectionTab>(R.layout.item_theater_detail_section)
            onBind {
                val tab = getModel<SectionTab>()
                val itemBinding = getBinding<ItemTheaterDetailSectionBinding>()
                itemBinding.tvSection.text = tab.label()
                // Only the selected flag changes between sections, so selectSection can rebind all
                // rows with notifyDataSetChanged.
                itemBinding.tvSection.isSelected = modelPosition == tabPosition
            }
            onClick(R.id.tv_section) {
                selectSection(modelPosition, true)
            }
        }
        chapterAdapter = binding.rvChapter.linear(RecyclerView.HORIZONTAL).setup {
            addType<String>(R.layout.item_theater_detail_chapter)
            onBind {
                val itemBinding = getBinding<ItemTheaterDetailChapterBinding>()
                itemBinding.tvChapter.text = getModel<String>()
                // A chapterPosition that came from the route highlights that episode on the first
                // bind.
                itemBinding.tvChapter.isSelected = modelPosition == chapterPosition
            }
            onClick(R.id.tv_chapter) {
                chapterPosition = modelPosition
                chapterAdapter.notifyDataSetChanged()
                // The zero-based position becomes an episode number: tapping position 2 plays
                // episode 3.
                playEpisode(modelPosition + 1)
            }
        }
        adapter = binding.rvRecommend.linear().setup {
            addType<TheaterBean>(R.layout.item_theater_detail_recommend)
            onBind {
                val theater = getModel<TheaterBean>()
                val itemBinding = getBinding<ItemTheaterDetailRecommendBinding>()
                AppHelper.loadImageDefault(itemBinding.ivCover, theater.cover_url, 0, 6)
                itemBinding.tvName.text = theater.title ?: ""
                itemBinding.tvDesc.text = theater.introduction ?: ""
            }
            onClick(R.id.cl_root) {
                val theater = getModel<TheaterBean>()
                // A recommended drama opens in the player without an episode number.
                ShortVideoActivity2.openPlayDetail(theater.id, detailFrom, theater.title)
            }
        }
        binding.tvBook.setOnClickListener {
            // The button is disabled at once, so repeated taps can't send more toggles while the
            // request runs.
            binding.tvBook.isEnabled = false
            viewModel.toggleAppointment()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.container.observe(this, ActivityUpdateObserver(this, 14))
        viewModel.appointment.observe(this, ActivityDataObserver(this, 8))
        viewModel.appointResult.observe(this, ObserverDispatcher2(27, this))
        viewModel.recommendData.observe(this, MultiObserver(11, this))
        viewModel.followResult.observe(this) { followed ->
            showToast(if (followed) "已追剧" else "已取消追剧")
            updateCollectState(followed)
        }
    }

    override fun initData() {
        // The id must be set before either load, because both loads are started on the view model
        // after it.
        viewModel.theaterId = theaterId
        viewModel.loadDetail()
        viewModel.loadRecommend()
    }

    /** Shows the booking state (only dramas that are still updating can be booked). */
    fun handleAppointment(bean: AppointmentBean?) {
        if (bean == null) {
            binding.tvBook.visibility = View.GONE
            return
        }
        binding.tvBook.visibility = View.VISIBLE
        updateBookState(bean)
    }

    fun updateBookState(bean: AppointmentBean) {
        // An is_appointment of 1 means booked. Any other value shows the "预约更新" text.
        binding.tvBook.isSelected = bean.is_appointment == 1
        binding.tvBook.text = if (bean.is_appointment == 1) "已预约" else "预约更新"
    }

    /** The novel the drama is based on; this build has no reader, so it only says so. */
    fun jump2BookDetail(cid: String) {
        // An empty cid does nothing. Any other cid only shows the toast.
        if (cid.isEmpty()) return
        showToast("暂不支持阅读原著")
    }

    fun onCollectClick() {
        // Nothing happens before the detail is loaded. An is_collect of 1 means followed, so any
        // other value, such as 2, asks to follow.
        val theater = viewModel.currentTheater() ?: return
        viewModel.follow(theater.is_collect != 1)
    }

    fun onPlayClick() {
        // chapterPosition 4 plays episode 5. With no chosen episode (-1), 0 is passed.
        playEpisode(if (chapterPosition >= 0) chapterPosition + 1 else 0)
    }

    private fun playEpisode(num: Int) {
        val theater = viewModel.currentTheater() ?: return
        ShortVideoActivity2.openPlayDetail(theater.id, detailFrom, theater.title, theaterNum = num)
    }

    private fun updateCollectState(followed: Boolean) {
        // Writing 1 or 2 into the cached drama lets the next onCollectClick toggle the other way
        // without reloading.
        viewModel.currentTheater()?.is_collect = if (followed) 1 else 2
        binding.tvCollect.text = if (followed) "已追剧" else "追剧"
    }

    /** Selects section index; with scrollChapters the episode list jumps to its first episode. */
    fun selectSection(index: Int, scrollChapters: Boolean) {
        // A negative index is ignored, such as the -1 that indexOfFirst returns when no section
        // matches. Re-selecting the current section is a no-op only without scrolling, so tapping
        // the current section still scrolls the episodes.
        if (index < 0 || index == tabPosition && !scrollChapters) return
        tabPosition = index
        sectionAdapter.notifyDataSetChanged()
        binding.rvSection.scrollToPositionWithOffset(index, 0)
        if (scrollChapters) {
            // A missing container, an out-of-range index or a tab that isn't a SectionTab stops
            // here. The section highlight has already changed by then.
            val tab = viewModel.container.value?.tabs?.getOrNull(index) as? SectionTab ?: return
            binding.rvChapter.scrollToPositionWithOffset(tab.start, 0)
        }
    }

    /** Called while the episodes scroll: the section holding the first shown episode is selected. */
    fun onChapterScrolled() {
        val manager = binding.rvChapter.layoutManager as? LinearLayoutManager ?: return
        // This is -1 when no episode is laid out yet, which the next line checks.
        val first = manager.findFirstVisibleItemPosition()
        if (first < 0) return
        val tabs: List<VideoTab> = viewModel.container.value?.tabs ?: return
        // Passing false keeps the loop from feeding itself. A tapped section scrolls the episodes,
        // the scroll calls this method, and this method then only moves the highlight.
        val index = tabs.indexOfFirst { it is SectionTab && it.`in`(first) }
        selectSection(index, false)
    }

    companion object {
        /**
         * Used as the default for theaterId and detailFrom.
         */
        const val DEFAULT_VALUE = 0
    }
}
