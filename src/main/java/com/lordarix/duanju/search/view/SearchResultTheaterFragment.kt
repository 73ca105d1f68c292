/*
 * Shows theater search results in a grid, and falls back to a recommendation grid with a no-result
 * tip when recommendations arrive instead. Results and recommendations come as LiveData from a
 * SearchResultViewModel that belongs to the parent SearchResultFragment. Each successful emission
 * swaps the adapter's models and switches which list is visible. The search keyword comes from the
 * activity-scoped SearchViewModel and feeds both keyword highlighting and the event reports. Each
 * card ties exposure reporting to viewLifecycleOwner. The full-match card also gets a follow
 * toggle that goes through the result ViewModel and updates its label only after a successful
 * response.
 */
package com.lordarix.duanju.search.view

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.FlagChecker
import com.blankj.utilcode.util.ColorUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.router.RouterJump
import com.lib.base_module.router.routerBy
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.databinding.FragmentSearchResultTheaterBinding
import com.lordarix.duanju.databinding.LayoutSearchGridResultItemBinding
import com.lordarix.duanju.databinding.LayoutSearchResultMatchItemBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import com.lordarix.duanju.search.viewmodel.SearchResultViewModel
import com.lordarix.duanju.search.viewmodel.SearchViewModel
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.NoMoreTipItemVO
import com.lordarix.duanju.search.vm.SearchDataAllMatchItem
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.search.vm.SearchResultVO
import com.lordarix.duanju.search.vm.SimilarDataItemVO
import com.lordarix.duanju.search.vm.SimilarTipItemVO
import com.lordarix.duanju.ui.fragment.BaseFragment
import ext.loadRound
import ext.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import span.SpanBuilder
import tracker.EventTracker
import report.PageInfo
import unnamed.click

class SearchResultTheaterFragment : BaseFragment<BaseViewModel, FragmentSearchResultTheaterBinding>(R.layout.fragment_search_result_theater) {

    /**
     * Both adapters are assigned in initView, and the observer callbacks write to them, so
     * initView must run before any result is delivered or the lateinit access throws.
     */
    private lateinit var mSearchResultAdapter: BindingAdapter
    private lateinit var mRemindAdapter: BindingAdapter

    /**
     * Scoped to the activity, so the keyword and auto-play checks are shared with the rest of the
     * search screen rather than held per fragment.
     */
    val parentViewModel: SearchViewModel by activityViewModels()
    val logSender: FlagChecker = DefaultLogSender()

    /**
     * Resolved lazily against the parent fragment, so the first access must happen while attached.
     * A parent that is not a SearchResultFragment makes the cast throw. Sibling fragments under
     * the same parent get the same ViewModel instance.
     */
    private val resultViewModel by lazy { ViewModelProvider(parentFragment as SearchResultFragment).get(SearchResultViewModel::class.java) }

    companion object {
        fun newInstance() = SearchResultTheaterFragment()

        /** The span of a highlighted keyword in the given colour (SearchResultSupplier mode 1). */
        @JvmStatic
        fun createForegroundSpan(color: Int) = ForegroundColorSpan(color)

        /** The same span for TheaterResultSupplier mode 0. */
        @JvmStatic
        fun createForegroundSpanAlt(color: Int) = createForegroundSpan(color)

        /** SwitchObserver: the remind (recommend) result arrived. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchRemindResult(fragment: SearchResultTheaterFragment, res: Resource<*>) =
            fragment.onRemindResultChanged(res as Resource<ArrayList<SearchResultVO>>)

        /** ObserverDispatcher2 6: a search result (or its loading/failure) arrived. */
        @Suppress("UNCHECKED_CAST")
        fun onSearchResultDispatch(fragment: SearchResultTheaterFragment, res: Resource<*>) =
            fragment.onSearchResultChanged(res as Resource<ArrayList<ISearchResultItemVO>>)
    }

    override fun initView() {
        initResultRv()
        initRecommendRv()
    }


    /**
     * Only successful emissions change the screen, so whichever list last arrived successfully is
     * the one left showing. Loading and failure states leave the previous view untouched.
     */
    override fun initObserver() {
        resultViewModel.searchResults.observe(viewLifecycleOwner) {
            onSearchResultChanged(it)
        }
        resultViewModel.remindResults.observe(viewLifecycleOwner) {
            onRemindResultChanged(it)
        }
    }

    private fun initResultRv() {
        val rv = binding.mSearchResultRV
        rv.grid(3)
        // grid result items take one column, every other row spans the full width
        (rv.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only SearchDataItemVO models take one of the three columns; every other model type,
            // SimilarDataItemVO included, fills the whole row. A null models list makes every
            // position span three.
            override fun getSpanSize(position: Int): Int {
                return if (binding.mSearchResultRV.bindingAdapter.models?.get(position) is SearchDataItemVO) 1 else 3
            }
        }
        mSearchResultAdapter = rv.setup {

            addType<NoMoreTipItemVO>(R.layout.layout_search_no_more_tip)
            addType<SimilarTipItemVO>(R.layout.layout_search_similar_tip)
            addType<SearchDataItemVO>(R.layout.layout_search_grid_result_item)
            addType<SimilarDataItemVO>(R.layout.layout_search_grid_result_item)
            addType<SearchDataAllMatchItem>(R.layout.layout_search_result_match_item)

            // A result or recommendation card opens the player.
            onCreate {
                // The onCreate argument is the view type, which here is the layout id.
                // SearchDataItemVO and SimilarDataItemVO share the grid layout, so both get this
                // listener, created once per view holder.
                if (it == R.layout.layout_search_grid_result_item) {
                    val click = InitResultItemClick(this, this@SearchResultTheaterFragment)
                    itemView.setOnClickListener { view -> click(view) }
                }
            }
            onBind {
                // Tip items bind nothing here because their layouts carry no model data.
                when (val model = getModel<ISearchResultItemVO>()) {
                    is SearchDataItemVO, is SimilarDataItemVO -> InitResultRv2.bindUI(this@SearchResultTheaterFragment, getBinding(), model, false)
                    is SearchDataAllMatchItem -> bindAllMatch(model, getBinding())
                }
            }
            // A payload rebind of a grid card re-runs the same binding as a full bind, so cover,
            // VIP tag, title and exposure hook are all refreshed.
            onPayload {
                val model = getModel<ISearchResultItemVO>()
                if (model is SearchDataItemVO || model is SimilarDataItemVO) {
                    InitResultRv2.bindUI(this@SearchResultTheaterFragment, getBinding(), model, true)
                }
            }
        }


    }

    /** Binds a result or recommendation card of the grid (also OnBindHolder's way in). */
    object InitResultRv2 {
        /**
         * The concrete subtype decides which exposure reporter is attached: theater reporting for
         * a search hit, recommendation reporting for a similar item. Any other model returns
         * before touching the views.
         */
        fun bindUI(fragment: SearchResultTheaterFragment, binding: LayoutSearchGridResultItemBinding, item: ISearchResultItemVO, isSearchRst: Boolean) {
            val model: SearchResultVO = when (item) {
                is SearchDataItemVO -> item.data.also { model ->
                    model.expose.bind(binding.root, fragment.viewLifecycleOwner, ReportShowTheaterAction(model, fragment))
                }
                is SimilarDataItemVO -> item.data.also { model ->
                    model.expose.bind(binding.root, fragment.viewLifecycleOwner, ReportShowRecommendAction(model, fragment))
                }
                else -> return
            }
            binding.ivCover.loadRound(model.cover)
            binding.ivCover.setVipTag(model.vipTagUrl)
            binding.tvTitle.text = model.title
        }
    }

    /**
     * Items here are bare SearchResultVO rather than wrapped item VOs, so this list always reports
     * exposures as recommendations.
     */
    private fun initRecommendRv() {
        mRemindAdapter = binding.mRemindRV.grid(3).setup {
            addType<SearchResultVO>(R.layout.layout_search_grid_result_item)
            onBind {
                val model = getModel<SearchResultVO>()
                val itemBinding = getBinding<LayoutSearchGridResultItemBinding>()
                model.expose.bind(itemBinding.root, viewLifecycleOwner, ReportShowRecommendAction(model, this@SearchResultTheaterFragment))
                itemBinding.ivCover.loadRound(model.cover)
                itemBinding.ivCover.setVipTag(model.vipTagUrl)
                itemBinding.tvTitle.text = model.title
            }
        }
    }

    private fun onSearchResultChanged(res: Resource<ArrayList<ISearchResultItemVO>>) {
        if (res.isSuccessful()) {
            // The list is replaced wholesale, not appended, so each emission must carry the
            // complete result list.
            mSearchResultAdapter.models = res.data
            binding.mSearchResultRV.visibility = View.VISIBLE
            binding.mRemindRV.visibility = View.GONE
            binding.noResultTip.visibility = View.GONE
        }
    }
    private fun onRemindResultChanged(res: Resource<ArrayList<SearchResultVO>>) {
        if (res.isSuccessful()) {
            binding.mSearchResultRV.visibility = View.GONE
            binding.mRemindRV.visibility = View.VISIBLE
            binding.noResultTip.visibility = View.VISIBLE
            // The listener is set again on every successful recommendation result and replaces the
            // previous one. It navigates first, then sends the click event on an IO thread in
            // GlobalScope, so the report is not cancelled when this fragment goes away.
            binding.tvFeedback.setOnClickListener {
                RouterJump.getRouteURL("/app/setting/feedback").routerBy()
                GlobalScope.launch(Dispatchers.IO) {
                    EventTracker.report("page_search_remind_report_click", PageInfo.pageName(""), ActionType.EVENT_TYPE_CLICK) {
                        put(parentViewModel.searchKeyWord.value ?: "", "page_args-word")
                    }
                }
            }
            mRemindAdapter.models = res.data

        }
    }


    /**
     * Public entry point from onBind; it unwraps the match item and hands the inner SearchResultVO
     * to the private overload.
     */
    fun bindAllMatch(data: SearchDataAllMatchItem, binding: LayoutSearchResultMatchItemBinding) = bindAllMatch(data.data, binding)

    private fun bindAllMatch(data: SearchResultVO, binding: LayoutSearchResultMatchItemBinding) {
        binding.tvIntro.text = data.intro
        binding.ivCover.loadRound(data.cover)
        binding.ivCover.setVipTag(data.vipTagUrl)
        // The show event is fired through the exposure binding tied to viewLifecycleOwner, not at
        // bind time, and reads the keyword at the moment the event fires.
        data.expose.bind(binding.root, viewLifecycleOwner) {
            EventTracker.report("page_search_result_theater_show", PageInfo.pageName(""), ActionType.EVENT_TYPE_SHOW) {
                put("show", "action")
                put(PageInfo.pageName(""), "page")
                put("theater", "element_type")
                put(data.id, "element_id")
                put(data.id, "theater_id")
                put(data.statPosition, "position")
                put(1, "search_result_type")
                put(parentViewModel.searchKeyWord.value ?: "", "page_args-word")
                put(SearchActivity.searchEventEventSource ?: "", "search_source")
            }
        }

        //高亮数据
        val keyword = parentViewModel.searchKeyWord.value ?: ""
        // A null or empty highLight list falls back to the current keyword alone. For example,
        // highLight = [] with keyword "abc" yields ["abc"], and both intro and title are then
        // highlighted on that term.
        val highLight = data.highLight?.ifEmpty { listOf(keyword) } ?: listOf(keyword)
        val highLightColor = ColorUtils.getColor(R.color.text_main_dsc_day)
        // An empty play count hides the view; its text is still set.
        binding.tvPlayNum.visible(data.playNum.isNotEmpty())
        binding.tvPlayNum.text = data.playNum
        // A blank score is replaced by placeholder text so the field never shows empty.
        binding.tvScore.text = data.scoreNum.ifEmpty { "暂无评分" }
        if (data.isCollected) {
            binding.tvCollect.text = "已追剧"
            binding.tvCollect.setBackgroundColor(Color.parseColor("#B2F5F5F5"))
        } else {
            binding.tvCollect.text = "加入追剧"
            binding.tvCollect.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
        binding.tvIntro.text = SpanBuilder(data.intro).apply { highlight(highLight) { ForegroundColorSpan(highLightColor) } }
        binding.tvTitle.text = SpanBuilder(data.title).apply { highlight(highLight) { ForegroundColorSpan(highLightColor) } }
        // The tag row has a fixed number of TextView slots, and every child is cast to TextView.
        // With four slots and two tags, slots 0 and 1 show the tags and slots 2 and 3 are hidden.
        // Tags beyond the slot count are not shown.
        for (i in 0 until binding.tagContainer.childCount) {
            (binding.tagContainer.getChildAt(i) as TextView).let {
                if (i < data.tags.size) {
                    it.text = data.tags[i]
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
        // The request asks for the inverse of the current isCollected. The model flag and the
        // label flip only when the response succeeds, so a failure leaves the button as it was.
        // The coroutine runs in the fragment's lifecycleScope and is cancelled with it.
        binding.tvCollect.click {
            lifecycleScope.launch {
                val res = resultViewModel.followOrUnfollowTheater(data.id.toInt(), 6, !data.isCollected, true, false)
                if (res.isSuccessful()) {
                    data.isCollected = !data.isCollected
                    if (data.isCollected) {
                        binding.tvCollect.text = "已追剧"
                        binding.tvCollect.setBackgroundColor(Color.parseColor("#B2F5F5F5"))
                    } else {
                        binding.tvCollect.text = "加入追剧"
                        binding.tvCollect.setBackgroundColor(Color.parseColor("#F5F5F5"))
                    }
                }
            }
            // This report is sent right after the request is launched, without waiting for it to
            // finish, so it is recorded whether or not the follow change succeeds.
            EventTracker.report("page_search_result_collect_click", PageInfo.pageName(""), ActionType.EVENT_TYPE_CLICK) {
                put("click", "action")
                put(data.id, "element_id")
                put(data.id, "theater_id")
                put(parentViewModel.searchKeyWord.value ?: "", "page_args-word")
            }
        }
        binding.clContent.click {
            // Clicks are dropped while isFastClick is true; the body and the play button start the
            // same auto-play check for this theater id.
            if (!isFastClick) {
                parentViewModel.checkContentAutoPlay(data.id)
            }
        }
        binding.tvPlay.click {
            if (!isFastClick) {
                parentViewModel.checkContentAutoPlay(data.id)
            }
        }
    }
}
