/*
 * Shows search results as a list of several item kinds: tip rows, result cards, similar-item cards
 * and a larger card for a full match. Results come from a view model shared with the parent result
 * fragment, and the search keyword comes from an activity-scoped view model. initView builds the
 * adapter, and initObserver then pushes each successful result list into it. Match highlighting
 * takes the server's highlight terms or falls back to the keyword. The collect button does not
 * collect anything here; it opens a dialog chain that, on consent, initialises the SDKs and
 * relaunches the app.
 */
package com.lordarix.duanju.search.view

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import activity.bindAdapter
import activity.loadImageDefault
import activity.setLinearLayout
import activity.showIf
import activity.singletonList2
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.drake.brv.BindingAdapter
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.api.ConstantChange
import com.lordarix.duanju.R
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.widgetprovider.FullModeDialog
import com.lordarix.duanju.data.response.Resource
import com.lordarix.duanju.databinding.FragmentSimpleSearchResultTheaterBinding
import com.lordarix.duanju.databinding.LayoutSearchNoMoreTipItemBinding
import com.lordarix.duanju.databinding.LayoutSearchResultItemBinding
import com.lordarix.duanju.databinding.LayoutSearchResultMatchItemBinding
import com.lordarix.duanju.databinding.LayoutSearchSimilarTipItemBinding
import com.lordarix.duanju.search.viewmodel.SimpleSearchResultViewModel
import com.lordarix.duanju.search.viewmodel.SimpleSearchViewModel
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.NoMoreTipItemVO
import com.lordarix.duanju.search.vm.SearchDataAllMatchItem
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.search.vm.SimilarDataItemVO
import com.lordarix.duanju.search.vm.SimilarTipItemVO
import com.lordarix.duanju.ui.activity.BaseWebActivity
import com.lordarix.duanju.ui.activity.shortvideo.SimplePlayerActivity
import com.lordarix.duanju.ui.fragment.BaseBasicFragment
import com.umeng.commonsdk.UMConfigure
import common.AppContext
import dialog.ConfirmDialog
import kotlinx.coroutines.launch
import span.HighlightText
import unnamed.setThrottledClickListener

class SimpleSearchResultTheaterFragment : BaseBasicFragment<BaseViewModel, FragmentSimpleSearchResultTheaterBinding>(R.layout.fragment_simple_search_result_theater) {
    /**
     * Assigned only in initResultRv; onSearchResultChanged writes to it, so initView must run
     * before any result arrives or the lateinit access throws.
     */
    private lateinit var mSearchResultAdapter: BindingAdapter
    private val parentViewModel: SimpleSearchViewModel by activityViewModels()

    // Shared with the enclosing SimpleSearchResultFragment
    private val resultViewModel: SimpleSearchResultViewModel by lazy {
        // Resolved lazily on first use, which is in initObserver; the cast fails unless this
        // fragment's parent is a SimpleSearchResultFragment.
        ViewModelProvider(parentFragment as SimpleSearchResultFragment).get(SimpleSearchResultViewModel::class.java)
    }


    override fun initView() {
        initResultRv()
    }

    private fun initResultRv() {
        binding.mSearchResultRV.apply {
            setLinearLayout()
            // Each model class is mapped to a layout. SearchDataItemVO and SimilarDataItemVO share
            // one card layout, so onCreate and onBind must still tell them apart by model type.
            mSearchResultAdapter = bindAdapter {
                addType<NoMoreTipItemVO>(R.layout.layout_search_no_more_tip_item)
                addType<SimilarTipItemVO>(R.layout.layout_search_similar_tip_item)
                addType<SearchDataItemVO>(R.layout.layout_search_result_item)
                addType<SimilarDataItemVO>(R.layout.layout_search_result_item)
                addType<SearchDataAllMatchItem>(R.layout.layout_search_result_match_item)

                onCreate {
                    if (it == R.layout.layout_search_result_item) {
                        // The listener is set once per view holder, and the model is read at click
                        // time, so a recycled holder opens its current item. Clicks on
                        // SimilarDataItemVO cards pass the type check and do nothing.
                        getBinding<LayoutSearchResultItemBinding>().clContent.setThrottledClickListener {
                            val model = getModel<ISearchResultItemVO>()
                            if (model is SearchDataItemVO) {
                                SimplePlayerActivity.RouteHelper.navigateTo(model.data.id.toInt())
                            }
                        }
                    }
                }

                onBind {
                    // Each bind picks the binding class that matches the layout registered for
                    // that model type; the two card types differ only in the highlight flag.
                    when (val model = getModel<ISearchResultItemVO>()) {
                        is NoMoreTipItemVO -> {
                            getBinding<LayoutSearchNoMoreTipItemBinding>().tvTip.text = model.tip
                        }

                        is SimilarTipItemVO -> {
                            getBinding<LayoutSearchSimilarTipItemBinding>().tvTip.text = model.tip
                        }

                        is SearchDataItemVO -> {
                            bindSearchItemUi(getBinding<LayoutSearchResultItemBinding>(), model, true)

                        }

                        is SearchDataAllMatchItem -> {
                            bindAllMatch(model, getBinding<LayoutSearchResultMatchItemBinding>())

                        }

                        is SimilarDataItemVO -> {
                            bindSearchItemUi(getBinding<LayoutSearchResultItemBinding>(), model, false)
                        }
                    }
                }

            }
        }
    }

    /**
     * Binds the full-match card. Matches are highlighted in both title and intro, the collect
     * label and background follow isCollected, and clicks on the card body and the play button
     * open the player.
     */
    private fun bindAllMatch(model: SearchDataAllMatchItem, itemBinding: LayoutSearchResultMatchItemBinding) {
        val data = model.data
        itemBinding.tvIntro.text = data.intro
        itemBinding.ivCover.loadImageDefault(data.cover)
        itemBinding.ivCover.setTagUrl(data.vipTagUrl)
        val keyWord = parentViewModel.searchKeyWord.value ?: ""
        // Server terms win when present and non-empty. For example, if highLight is null or empty
        // and the keyword is "abc", the keyword alone becomes the match list. A null keyword falls
        // back to "".
        val matchList = data.highLight?.takeIf { it.isNotEmpty() } ?: keyWord.singletonList2()
        val highlightColor = ColorUtils.getColor(R.color.text_main_dsc_day)
        // The play count view is hidden when the text is empty but still receives the text, so it
        // stays in step if it is shown again.
        itemBinding.tvPlayNum.showIf(data.playNum.isNotEmpty())
        itemBinding.tvPlayNum.text = data.playNum
        itemBinding.tvScore.text = data.scoreNum.ifEmpty { "" }
        // The same label and colours as the full search page's card.
        if (data.isCollected) {
            itemBinding.tvCollect.text = "已追剧"
            itemBinding.tvCollect.setBackgroundColor(Color.parseColor("#B2F5F5F5"))
        } else {
            itemBinding.tvCollect.text = "加入追剧"
            itemBinding.tvCollect.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
        itemBinding.tvIntro.run {
            val content = HighlightText(data.intro)
            content.highlightAll(matchList) { ForegroundColorSpan(highlightColor) }
            text = content
        }
        itemBinding.tvTitle.run {
            val content = HighlightText(data.title)
            content.highlightAll(matchList) { ForegroundColorSpan(highlightColor) }
            text = content
        }
        // Every child of tagsLayout is assumed to be a TextView. With three children and two tags,
        // children 0 and 1 show the tags and child 2 is hidden. Tags beyond the child count are
        // dropped. Both branches set visibility because recycled views keep the previous item's
        // state.
        for (index in 0 until itemBinding.tagsLayout.childCount) {
            val child = itemBinding.tagsLayout.getChildAt(index) as TextView
            if (index < data.tags.size) {
                child.text = data.tags[index]
                child.isVisible = true
            } else {
                child.isGone = true
            }
        }
        // Listeners are set again on every bind, so each one captures the data of the item now
        // bound rather than a recycled one.
        itemBinding.tvCollect.setThrottledClickListener {
            clickCollection()
        }
        itemBinding.clContent.run {
            setThrottledClickListener {
                SimplePlayerActivity.RouteHelper.navigateTo(data.id.toInt())
            }
        }
        itemBinding.tvPlay.setThrottledClickListener {
            SimplePlayerActivity.RouteHelper.navigateTo(data.id.toInt())
        }
    }

    /**
     * Fills the shared card layout. isSearchResult chooses between highlighted matches and plain
     * title and intro. Only SearchDataItemVO is handled inside, and any other model leaves the
     * views untouched.
     */
    private fun bindSearchItemUi(itemBinding: LayoutSearchResultItemBinding, model: ISearchResultItemVO, isSearchResult: Boolean) {
        when (model) {
            is SearchDataItemVO -> {
                val data = model.data
                itemBinding.ivCover.loadImageDefault(data.cover)
                itemBinding.ivCover.setTagUrl(data.vipTagUrl)
                itemBinding.tvPlayNum.showIf(data.playNum.isNotEmpty())
                itemBinding.tvPlayNum.text = data.playNum
                itemBinding.tvScore.text = data.scoreNum.ifEmpty { "" }

                if (isSearchResult) {
                    val keyWord = parentViewModel.searchKeyWord.value ?: ""
                    // The fallback works the same way as in bindAllMatch: non-empty server
                    // highlights first, otherwise the current keyword.
                    val matchList = data.highLight?.takeIf { it.isNotEmpty() } ?: keyWord.singletonList2()
                    val highlightColor = ColorUtils.getColor(R.color.text_main_dsc_day)
                    itemBinding.tvIntro.run {
                        val content = HighlightText(data.intro)
                        content.highlightAll(matchList) { ForegroundColorSpan(highlightColor) }
                        text = content
                    }
                    itemBinding.tvTitle.run {
                        val content = HighlightText(data.title)
                        content.highlightAll(matchList) { ForegroundColorSpan(highlightColor) }
                        text = content
                    }
                } else {
                    itemBinding.tvIntro.text = data.intro
                    itemBinding.tvTitle.text = data.title
                }
                // Uses the same tag-slot rule as bindAllMatch: each slot shows the tag at its
                // index or is hidden.
                for (index in 0 until itemBinding.tagsLayout.childCount) {
                    val child = itemBinding.tagsLayout.getChildAt(index) as TextView
                    if (index < data.tags.size) {
                        child.text = data.tags[index]
                        child.isVisible = true
                    } else {
                        child.isGone = true
                    }
                }

            }
        }
    }

    /**
     * Opens FullModeDialog from the collect button. Its policy link opens the privacy page, and
     * its confirm button moves on to showSecondCheck.
     */
    private fun clickCollection() {
        // The tag lookup stops a second dialog from stacking when the button is tapped again while
        // one is still attached.
        if (childFragmentManager.findFragmentByTag("FullModeDialog") != null) {
            return
        }
        lifecycleScope.launch {
            FullModeDialog().apply {
                onPolicyClick = {
                    BaseWebActivity.start("", ConstantChange.URL_PRIVACY_POLICY_SCROLL_TO_SWITCH, "")
                }
                // Confirming asks for the privacy consent that the full mode needs.
                onButtonClick = { showSecondCheck() }
            }.show(childFragmentManager, "FullModeDialog")
        }
    }


    override fun initObserver() {
        // The observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // and resume for a new view.
        resultViewModel.searchResults.observe(viewLifecycleOwner, this::onSearchResultChanged)
    }

    /**
     * Only successful resources change the list. Loading and failure states leave the current
     * models and visibility as they are.
     */
    private fun onSearchResultChanged(resource: Resource<ArrayList<ISearchResultItemVO>>) {
        if (resource.isSuccessful) {
            mSearchResultAdapter.models = resource.data
            binding.mSearchResultRV.visibility = View.VISIBLE
            // The no-result view shows for 0 or 1 items, or for null data, which counts as 0. With
            // 2 items it is hidden. The list itself stays visible either way.
            binding.llNoResult.showIf((resource.data?.size ?: 0) <= 1)
        }
    }

    /**
     * Shows the consent dialog once the fragment is resumed. Declining only dismisses it.
     */
    private fun showSecondCheck() {
        lifecycleScope.launchWhenResumed {
            val mDialog = ConfirmDialog(requireActivity()).apply {
                policyDialogCallback = object : ConfirmDialog.PolicyDialogCallback {
                    override fun onClick(isAgree: Boolean) {
                        this@apply.dismiss()
                        if (isAgree) {
                            // Consent is recorded and reported before the SDKs start, and the
                            // relaunch comes last so the app restarts with all three already done.
                            ConfigPresenter.setUminit(true)
                            UMConfigure.submitPolicyGrantResult(AppContext.get(), true)
                            AppInitHelper.initSdks()
                            com.blankj.utilcode.util.AppUtils.relaunchApp(false)

                        }
                    }
                }
            }
            mDialog.show()


        }
    }


    companion object {
        /**
         * Takes no arguments; the fragment gets all its data from the two view models.
         */
        fun newInstance() = SimpleSearchResultTheaterFragment()

        /** The span of a highlighted keyword in the given colour (SearchResultSupplier mode 0). */
        @JvmStatic
        fun newTitleSpan(color: Int) = ForegroundColorSpan(color)

        /** The same span for SearchResultSupplier's other modes. */
        @JvmStatic
        fun newMatchColorSpan(color: Int) = newTitleSpan(color)

        /** The same span for TheaterResultSupplier's other modes. */
        @JvmStatic
        fun newTitleColorSpan(color: Int) = newTitleSpan(color)

        /** SwitchObserver: a search result (or its loading/failure) arrived. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchSearchResult(fragment: SimpleSearchResultTheaterFragment, res: Resource<*>) =
            fragment.onSearchResultChanged(res as Resource<ArrayList<ISearchResultItemVO>>)
    }
}
