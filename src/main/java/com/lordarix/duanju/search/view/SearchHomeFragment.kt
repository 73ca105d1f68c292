/*
 * Builds the search home screen, which has search history tags, rotating hot-word tags and a
 * six-row horizontal rank list, and sends tag and rank clicks to the activity-scoped
 * SearchViewModel. initView sets up the tag builders, adapters and status view, initData asks the
 * fragment ViewModel to load hot words and rank lists, and initObserver sends LiveData updates to
 * the show methods. History comes straight from the SearchRepository DAO LiveData, not from the
 * fragment ViewModel. Clicking a history or hot-word tag writes the word into the parent ViewModel
 * and switches the parent page to PageStateResult.
 */
package com.lordarix.duanju.search.view

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.repository.SearchRepository
import com.lordarix.duanju.databinding.FragmentSearchHomeBinding
import com.lordarix.duanju.databinding.ItemTheaterRanklistSearchHomeBinding
import com.lordarix.duanju.databinding.LayoutEllatiaTagItemBinding
import com.lordarix.duanju.databinding.TagSearchHistoryBinding
import com.lordarix.duanju.databinding.TagSearchHotWordBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.search.db.SearchHistory
import com.lordarix.duanju.search.viewmodel.SearchHomeViewModel
import com.lordarix.duanju.search.viewmodel.SearchViewModel
import com.lordarix.duanju.search.vm.SearchHotWordVM
import com.lordarix.duanju.melnetia.model.HotLabelBean
import com.lordarix.duanju.melnetia.model.HotTheaterBean
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.base.CommonDialog
import com.lordarix.duanju.ui.dialog.base.CommonDialogConfig
import com.lordarix.duanju.ui.fragment.BaseFragment
import com.lordarix.duanju.ui.view.statusview.StatusView
import com.lordarix.duanju.ui.view.androidtagview.TagContainerLayout
import com.lordarix.duanju.log.expose.ExposeEventHelper
import tracker.EventTracker
import report.PageInfo
import expose.ExposeTracker
import statusview.StatusViewHelper
import viewext.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchHomeFragment : BaseFragment<SearchHomeViewModel, FragmentSearchHomeBinding>(
    R.layout.fragment_search_home
) {

    /**
     * Static entry points that take the fragment as an argument and forward to its private
     * handlers; the unchecked casts are not checked when they run, so a list with the wrong
     * element type fails only when its elements are used.
     */
    companion object {
        fun newInstance(): SearchHomeFragment {
            return SearchHomeFragment()
        }

        /** SwitchObserver: the rank lists changed. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onRankListChanged(fragment: SearchHomeFragment, list: List<*>) =
            fragment.onRankListChanged(list as List<HotTheaterBean>)

        /** ObserverDispatcher 8: the search history words changed. */
        fun onSearchHistoryChanged(fragment: SearchHomeFragment, history: List<String>) = fragment.showHistory(history)

        /** ObserverDispatcher2 5: the hot words changed. */
        @Suppress("UNCHECKED_CAST")
        fun onHotWordsChanged(fragment: SearchHomeFragment, list: List<*>) =
            fragment.onHotWordsChanged(list as List<SearchHotWordVM>)

        /** The history section's clear button (see ViewClickDispatchListener case 2). */
        @JvmStatic
        fun onClearHistoryClick(fragment: SearchHomeFragment, view: View) {
            fragment.initViewHistoryClear(view)
        }
    }

    /**
     * Shared with the host activity, so writes here drive the activity's edit text, keyword and
     * page state.
     */
    val parentViewModel: SearchViewModel by activityViewModels()

    /**
     * Reassigned on every rank item bind, so it holds only the inner tag adapter of the most
     * recently bound row.
     */
    lateinit var tagAdapter: BindingAdapter

    override fun showLoadingUi() {
        binding.statusView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.statusView.showError(errMessage)
    }

    override fun showSuccessUi() {
        binding.statusView.showContent()
    }

    override fun statPageName(): String = "page_search"

    /**
     * Sends the same page view event as onResume, but for the case where the fragment is shown
     * again through hide and show, which does not call onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            PageInfo.markShown(this)
            EventTracker.track("page_search_view", statPageName(), ActionType.EVENT_TYPE_SHOW) {
                add(PageInfo.fromPage(), "from_page")
                add("page_view", "action")
                add(statPageName(), "page")
                add(PageInfo.fromPage(), "page_args-from_page")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track("page_search_view", statPageName(), ActionType.EVENT_TYPE_SHOW) {
            add(PageInfo.fromPage(), "from_page")
            add("page_view", "action")
            add(statPageName(), "page")
            add(PageInfo.fromPage(), "page_args-from_page")
        }
    }

    /**
     * 初始化数据观察
     */
    override fun initObserver() {
        // All three observers are bound to viewLifecycleOwner, so they are removed when the view
        // is destroyed and added again with the next view.
        SearchRepository.getSearchHistoryDao().querySearchHistoryLD().observe(viewLifecycleOwner) {
            onHistoryChanged(it)
        }

        viewModel.hotWords.observe(viewLifecycleOwner) {
            onHotWordsChanged(it)
        }

        viewModel.rankLists.observe(viewLifecycleOwner) {
            onRankListChanged(it)
        }
    }

    /**
     * Keeps only each record's searchContent, in the order the DAO query returns.
     */
    private fun onHistoryChanged(list: List<SearchHistory>) {//History observer
        val historyList = list.map {
            it.searchContent
        }
        showHistory(historyList)
    }

    /**
     * An empty list only hides the section; setTags is skipped, so the old tags stay in the hidden
     * layout.
     */
    private fun showHistory(historyList: List<String>) {
        if (historyList.isEmpty()) {
            binding.layoutHistory.visibility = View.GONE
        } else {
            binding.layoutHistory.visibility = View.VISIBLE
            binding.tagLayoutHistory.setTags(historyList)
        }
    }

    private fun onHotWordsChanged(list: List<SearchHotWordVM>) {//HotWord observer
        if (list.isEmpty()) {
            binding.layoutHotWords.visibility = View.GONE
        } else {
            binding.layoutHotWords.visibility = View.VISIBLE
            binding.tagLayoutHotword.setTags(list)
        }
    }

    /**
     * Replaces the whole rank adapter model list; the cache size is set to the list size so every
     * rank cell stays cached once created, for example 30 items gives a cache of 30 views.
     */
    private fun onRankListChanged(list: List<HotTheaterBean>) {
        binding.rvRankList.bindingAdapter.models = list
        binding.rvRankList.setItemViewCacheSize(list.size)
    }

    /**
     * 初始化View
     */
    override fun initView() {
        // The builders and adapters must be installed before initObserver's updates call setTags
        // or set models.
        initViewHistory()
        initViewHotKeywords()
        initViewRankList()

        // Runs after the list setup because it points the status view at scrollRoot as its
        // content.
        initial(binding.statusView)
    }

    private fun initViewHistory() {
        binding.tvDelete.setOnClickListener {
            initViewHistoryClear(it)
        }

        // Builds each history tag from the TagSearchHistoryBinding layout; the show-all callback
        // is left empty because history has no change button.
        binding.tagLayoutHistory.setCustomTagViewBuilder(object : TagContainerLayout.CustomTagViewBuilder<String> {
            override fun onLayoutShowAllCallback(tagContainerLayout: TagContainerLayout<String>, isShowAll: Boolean) {
            }

            override fun onBuildCustomTagView(
                tagContainerLayout: TagContainerLayout<String>,
                position: Int,
                item: String?
            ): View {
                // The text is captured when the tag is built, so a click searches for the word
                // shown, and a null item gives an empty search.
                val searchText = item ?: ""
                val tagViewBinding = TagSearchHistoryBinding.inflate(layoutInflater, tagContainerLayout, false)
                tagViewBinding.tv.text = searchText
                return tagViewBinding.root.apply {
                    setOnClickListener { onHistoryTagClick(searchText) }
                }

            }
        })
    }

    /**
     * Unlike a hot-word click, this also posts a submit event with the source "history".
     */
    private fun onHistoryTagClick(searchText: String) {
        EventTracker.track("pub_search_key_click", PageInfo.pageIdOf(""), ActionType.EVENT_TYPE_CLICK) {
            add("click", "action")
            add(PageInfo.pageIdOf(""), "page")
            add(searchText, "page_args_word")
            add("history_search", "search_source")
        }
        // The static pending source is set before the parent page state changes to the result
        // page.
        SearchActivity.searchEventPendingSource = "history_search"
        parentViewModel.updateEtText.value = searchText
        parentViewModel.searchKeyWord.value = searchText
        parentViewModel.changePageState(PageState.PageStateResult)
        parentViewModel.postSearchSubmit("history", searchText)
    }

    /**
     * Runs from both tvDelete and the companion onClearHistoryClick; it only asks for confirmation
     * and never updates the views itself.
     */
    private fun initViewHistoryClear(view: View) {
        // Hides the keyboard from the search box before the dialog appears.
        KeyboardUtils.hideSoftInput(binding.root)
        val commonDialog = CommonDialog()
        val config = CommonDialogConfig()
        config.apply {
            title = "确定删除全部搜索记录吗?"
            content = "清除后此前所有记录都会消失哦~"
            isTitleBold = true

            // Only the left button is set; the dialog is dismissed first, then the delete runs on
            // Dispatchers.IO in the fragment's lifecycleScope, and the history section changes
            // only through the history observer.
            leftButton = Pair("删除", { dialog: CommonDialog? ->
                dialog?.dismiss()
                lifecycleScope.launch(Dispatchers.IO) {
                    SearchRepository.getSearchHistoryDao().deleteAllSearchHistory()
                }
            })
        }
        commonDialog.config = config
        commonDialog.show(childFragmentManager, "clean_history_dialog")
    }

    private fun initViewHotKeywords() {
        binding.tagLayoutHotword.setCustomTagViewBuilder(object : TagContainerLayout.CustomTagViewBuilder<SearchHotWordVM> {
            // The change button shows only while the layout reports that not all hot words fit.
            override fun onLayoutShowAllCallback(tagContainerLayout: TagContainerLayout<SearchHotWordVM>, isShowAll: Boolean) {
                binding.tvChangeHotWords.setVisible(!isShowAll)
            }

            override fun onBuildCustomTagView(
                tagContainerLayout: TagContainerLayout<SearchHotWordVM>,
                position: Int,
                item: SearchHotWordVM?
            ): View {
                // A null item or a null title gives an empty search text, while the binding still
                // gets the raw item.
                val searchText = item?.title ?: ""
                val tagViewBinding = TagSearchHotWordBinding.inflate(layoutInflater, tagContainerLayout, false)
                tagViewBinding.vm = item
                return tagViewBinding.root.apply {
                    setOnClickListener { onHotWordTagClick(searchText) }
                }
            }
        })

        binding.tvChangeHotWords.setOnClickListener {
            onChangeHotWordsClick()
        }
    }

    private fun onHotWordTagClick(searchText: String) {
        EventTracker.track("pub_search_key_click", PageInfo.pageIdOf(""), ActionType.EVENT_TYPE_CLICK) {
            add("click", "action")
            add(PageInfo.pageIdOf(""), "page")
            add(searchText, "page_args_word")
            add("hot_word_search", "search_source")
        }
        SearchActivity.searchEventPendingSource = "hot_word_search"
        parentViewModel.updateEtText.value = searchText
        parentViewModel.searchKeyWord.value = searchText
        parentViewModel.changePageState(PageState.PageStateResult)
    }

    /**
     * Does nothing if hot words have not loaded yet.
     */
    private fun onChangeHotWordsClick() {
        val currentData = viewModel.hotWords.value ?: return
        // The index of the last tag the layout managed to show.
        val preShowPosition = binding.tagLayoutHotword.lastShowPosition

        // Rotation happens only when some words were not shown; with 10 words and the last shown
        // index 9, nothing happens.
        if (preShowPosition < currentData.size - 1) {
            EventTracker.track("page_search_change_click", statPageName(), ActionType.EVENT_TYPE_CLICK) {
                add("click", "action")
                add(statPageName(), "page")
                add("change_word", "element_type")
            }

            //将未展示的热词轮换到前面
            val newPositions = ArrayList<SearchHotWordVM>()
            // With 10 words and the last shown index 5, the new order is items 6 to 9 and then 0
            // to 5; setting hotWords starts the observer, which calls setTags again with the new
            // order.
            newPositions.addAll(currentData.subList(preShowPosition + 1, currentData.size))
            newPositions.addAll(currentData.subList(0, preShowPosition + 1))
            viewModel.hotWords.value = newPositions
        }
    }

    /**
     * The rank list has fixed-size cells and cannot take focus, so the search screen does not give
     * it focus.
     */
    private fun initViewRankList() {
        binding.rvRankList.setHasFixedSize(true)
        binding.rvRankList.isFocusable = false
        binding.rvRankList.isFocusableInTouchMode = false
        // With horizontal orientation the span count of 6 sets rows, so items fill six rows and
        // then continue into the next column.
        binding.rvRankList.grid(6, RecyclerView.HORIZONTAL)
        binding.rvRankList.setup {
            addType<HotTheaterBean>(R.layout.item_theater_ranklist_search_home)

            // Each row binds its bean and builds a new horizontal adapter for its labels on every
            // bind.
            onBind {
                val bind = getBinding<ItemTheaterRanklistSearchHomeBinding>()
                bind.bean = getModel()
                val bean = getModel<HotTheaterBean>()
                bind.rvTags.linear(RecyclerView.HORIZONTAL)
                tagAdapter = bind.rvTags.setup {
                    addType<HotLabelBean>(R.layout.layout_ellatia_tag_item)
                    onBind {
                        val tagBinding = getBinding<LayoutEllatiaTagItemBinding>()
                        tagBinding.tvTag.text = getModel<HotLabelBean>().label_title ?: ""
                    }
                }
                // Labels show label_title, and a null title shows as empty text.
                tagAdapter.models = bean.labels
                //前三名使用单独的角标背景
                val rankBg = when (modelPosition + 1) {
                    1 -> 2131690010
                    2 -> 2131690011
                    3 -> 2131690012
                    else -> 2131690013
                }
                // Rank is modelPosition plus one: positions 0, 1 and 2 get their own backgrounds,
                // and position 5 (rank 6) falls to the shared else value.
                bind.tvRankTag.setBackgroundResource(rankBg)
                bind.tvRankNum.text = (modelPosition + 1).toString()
                // modelPosition is read when the click happens, so the reported rank follows the
                // holder's current position; the play source is recorded before the click event
                // and before the detail page opens.
                bind.layoutContent.setOnClickListener {
                    ConfigPresenter.recordPlaySource("search_ranking_list")
                    parentViewModel.postClickCover(
                        "search_ranking_list", bean.id.toString(), "1",
                        (modelPosition + 1).toString()
                    )
                    ShortVideoActivity2.ShortVideoRouter.openPlayDetail(bean.id, 13, bean.title)
                }
                // Cover exposure is reported through ExposeTracker on the row root with the same
                // source, id, "1" and rank as the click event.
                ExposeTracker.bind(bind.root, ExposeEventHelper(0.0f, false, {
                    parentViewModel.postShowCover(
                        "search_ranking_list", bean.id.toString(), "1",
                        (modelPosition + 1).toString()
                    )
                }))
            }
        }
    }

    /**
     * Retry reloads both hot words and rank lists, the same two calls as initData.
     */
    private fun initial(view: StatusView) {
        StatusViewHelper.setStatusImage(view, R.drawable.icon_play_tips)
        StatusViewHelper.applyDefaultConfig(view)
        StatusViewHelper.setOnRetryClick(view) {
            viewModel.getHotSearchKeyWords()
            viewModel.getRankLists()
        }
        // Setting scrollRoot as contentView sets which view the loading, error and content states
        // switch against.
        val mStatusConfig = view.mStatusConfig
        mStatusConfig.contentView = binding.scrollRoot
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Both loads go through the fragment ViewModel; the results come back through the hotWords
        // and rankLists observers.
        viewModel.getHotSearchKeyWords()
        viewModel.getRankLists()

        // The rank title is shown only when ConfigPresenter.rankPosition contains "2"; otherwise
        // it is removed from the layout.
        binding.tvRankTitle.visibility = if (ConfigPresenter.rankPosition.contains("2")) View.VISIBLE else View.GONE
    }
}
