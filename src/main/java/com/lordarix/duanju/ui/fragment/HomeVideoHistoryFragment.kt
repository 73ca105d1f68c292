/*
 * Shows the user's watch history as a list split under two section titles, reloading it on every
 * resume and appending further pages on load-more. Data flows from the view model's historyList
 * into the adapter's list. In edit (toggle) mode a tap checks a row instead of opening the player,
 * and the set of checked rows drives the select-all icon, the color of g and the wording of the
 * delete dialog. Deletions arrive as DeleteEvent on the main thread and are removed row by row; a
 * section left with no rows loses its title, and an emptied list switches the status view to its
 * empty state.
 */
package com.lordarix.duanju.ui.fragment

import extension.loadImageDefault
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.SwitchObserver
import com.lib.base_module.router.RouterJump
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.HistoryBean
import com.lordarix.duanju.data.response.TestHistoryTitleBean
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBinding
import com.lordarix.duanju.databinding.LayoutNewHomeHistoryContentItemBinding
import com.lordarix.duanju.databinding.LayoutNewHomeHistoryTitleItemBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.expose.ExposeEventHelper
import com.lordarix.duanju.search.vm.ISearchResultItemVO
import com.lordarix.duanju.search.vm.SearchDataItemVO
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.DeleteDialog
import com.lordarix.duanju.ui.srl.CommonLoadMoreFooter
import com.lordarix.duanju.ui.viewmodel.CollectTabFragmentViewModel
import com.lordarix.duanju.ui.viewmodel.HomeVideoHistoryViewModel
import com.lordarix.duanju.ui.viewmodel.MainViewModel
import app.ui.listener.HistoryObserver
import app.ui.listener.HomeHistoryDeleteCallback
import app.ui.listener.MultiCaseObserver
import events.DeleteEvent
import expose.ExposeTracker
import loading.LoadStatus
import statusview.setRetryAction
import statusview.setUpWithStatusViewConfig
import tracker.EventTracker
import report.PageInfo
import utils.dpToPx
import utils.logXError
import ext.setThrottledClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be hosted as a child of CollectTabFragment, because parentViewModel casts parentFragment to
 * that type and the cast throws otherwise.
 */
class HomeVideoHistoryFragment :
    BaseFragment<HomeVideoHistoryViewModel, FragmentHomeVideoHistoryBinding>(R.layout.fragment_home_video_history) {

    /**
     * Created on the first delete tap made while rows are checked, then reused; only its title and
     * subtitle change between shows.
     */
    var deleteDialog: DeleteDialog? = null
    /**
     * True only while every HistoryBean row is checked; onChecked keeps it updated and the delete
     * tap reads it to choose the dialog wording.
     */
    var allSelected = false
    /**
     * These are single section-title instances. The find*TitlePosition methods locate them with
     * indexOf, so the list must hold these objects, or objects equal to them, for a title to be
     * found and removed.
     */
    var lastThreeDayTitle = TestHistoryTitleBean("近3天")
    var earlierTitle = TestHistoryTitleBean("更早时间")
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * 父fragment的viewModel
     */
    val parentViewModel by lazy { ViewModelProvider(this.parentFragment as CollectTabFragment).get(CollectTabFragmentViewModel::class.java) }
    /**
     * Returning true registers the fragment, so handleRemoveEvent receives each DeleteEvent.
     */
    override fun registerEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRemoveEvent(event: DeleteEvent) {
        logXError("handleRemoveEvent target id:${event.targetId}","handleFollowChangeEvent")
        // indexOfLast takes the last row whose theater_parent_id matches. The result is -1 when
        // there is no match or models is null, and then nothing changes.
        val itemIndex = binding.rvVideo.models?.indexOfLast { it is HistoryBean && it.theater_parent_id == event.targetId } ?: -1
        // 如果找到了对应的剧集，则删除
        if (itemIndex >= 0) {
            binding.rvVideo.mutable.removeAt(itemIndex)
            binding.rvVideo.bindingAdapter.notifyItemRemoved(itemIndex)
            // Example: [recent title, A(last_three_day), earlier title, B]. Removing A at index 1
            // leaves no last_three_day row in a non-empty list, so the recent title at 0 is
            // removed next, giving [earlier title, B].
            val needRemoveLastThreed = binding.rvVideo.models.isNullOrEmpty().not() && !binding.rvVideo.models.orEmpty().any { it is HistoryBean && it.last_three_day }
            // 近3天全被删完 移除近3天标题
            val lastThreeDayTitlePosition = findLastThreeDayTitlePosition()
            if (needRemoveLastThreed && lastThreeDayTitlePosition >= 0) {
                binding.rvVideo.mutable.removeAt(lastThreeDayTitlePosition)
                binding.rvVideo.bindingAdapter.notifyItemRemoved(lastThreeDayTitlePosition)
            }
            // 更早时间全被删完 移除更早时间标题
            val needRemoveEarlier = binding.rvVideo.models.isNullOrEmpty().not() && !binding.rvVideo.models.orEmpty().any { it is HistoryBean && !it.last_three_day }
            // Looked up after the recent title may already be gone, so the index reflects the
            // shifted list. The non-empty check keeps this false once everything is removed, e.g.
            // [recent title, A] shrinks to [] after the two removals above.
            val earlierTitlePosition = findEarlierTitlePosition()
            if (needRemoveEarlier && earlierTitlePosition >= 0) {
                binding.rvVideo.mutable.removeAt(earlierTitlePosition)
                binding.rvVideo.bindingAdapter.notifyItemRemoved(earlierTitlePosition)
            }
            // With the last row and its title gone, the empty state is shown with a retry that
            // jumps to the theater tab, and the parent view model's isLoading is set to true.
            if (binding.rvVideo.models.isNullOrEmpty()) {
                binding.statusView.showEmpty("暂无历史记录")
                binding.statusView.setRetryAction {
                    RouterJump.toMainTab(requireContext(), MainActivity.MainTab.PAGE_THEATER.type)
                }
                parentViewModel.isLoading.value = true
            }
        }
    }

    /**
     * False between onPause and onResume; the per-row exposure callback skips its report while
     * this is false.
     */
    var isPageVisible = true


    override fun onPause() {
        super.onPause()
        isPageVisible = false
    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        // Every resume reloads the history from the first page rather than keeping the previous
        // list.
        refreshData()
        EventTracker.report("page_history_drama_view", "page_history_drama", ActionType.EVENT_TYPE_SHOW) {
            param("page_view", "action")
            param("page_history_drama", "page")
        }
    }

    /**
     * Returns -1 when models is null or the title is not in the list.
     */
    fun findLastThreeDayTitlePosition(): Int {
        return binding.rvVideo.models?.indexOf(lastThreeDayTitle) ?: -1
    }

    fun findEarlierTitlePosition(): Int {
        return binding.rvVideo.models?.indexOf(earlierTitle) ?: -1
    }

    /**
     * Only HistoryBean rows are considered, so section titles never count as checked.
     */
    fun hasCheckedItems(): Boolean {
        return binding.rvVideo.models?.any { it is HistoryBean && it.checked} ?: false
    }

    /**
     * Collects theater_parent_id of the checked rows in list order. The result is empty when
     * nothing is checked or models is null.
     */
    fun getCheckedTheaterIds(): ArrayList<Int> {
        val checkedIds = ArrayList<Int>()
        binding.rvVideo.models?.forEach { model ->
            if (model is HistoryBean && model.checked) {
                checkedIds.add(model.theater_parent_id)
            }
        }
        return checkedIds
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // The refresh type is set before historyRefresh because the historyList observer compares
        // mRefreshType with "pull_down" to decide whether to clear the list before appending.
        viewModel.updateRefreshInfo("pull_down", ConfigPresenter.originTabName)
        viewModel.historyRefresh()
    }

    /**
     * Handed to the adapter as its models in initView; the historyList observer clears it for a
     * pull-down refresh.
     */
    val items = ArrayList<Any>()
    override fun initObserver() {
        super.initObserver()
        // showDialogData is also written by onToggle with the current toggle mode.
        mainViewModel.showDialogData.observe(viewLifecycleOwner, HistoryObserver(this, 0))
        // Every emptyState emission shows the empty view, with a retry that jumps to the theater
        // tab.
        viewModel.emptyState.observe(viewLifecycleOwner) {
            binding.statusView.showEmpty("暂无历史记录")
            binding.statusView.setRetryAction {
                RouterJump.toMainTab(requireActivity(), MainActivity.MainTab.PAGE_THEATER.type)
            }
        }
        viewModel.historyList.observe(viewLifecycleOwner) { model ->
            model?.let {
                // Both the refresh and load-more indicators are finished, since either one may
                // have triggered this page.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                binding.statusView.showSuccessful()
                // A pull-down result replaces the list and re-enables load-more, while any other
                // type appends. For example, a second page of 10 after 10 existing rows gives 20
                // rows.
                if (viewModel.mRefreshType == "pull_down") {
                    binding.refreshLayout.resetNoMoreData()
                    items.clear()
                }
                binding.rvVideo.mutable.addAll(it)
                binding.rvVideo.bindingAdapter.notifyDataSetChanged()
            }
        }

        viewModel.loadMoreState.observe(viewLifecycleOwner, SwitchObserver(23, this))
        viewModel.refreshState.observe(viewLifecycleOwner, MultiCaseObserver(this, 3))
        viewModel.deleteResult.observe(viewLifecycleOwner, HistoryObserver(this, 1))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        binding.statusView.mStatusConfig.setBackgroundColor(Color.parseColor("#ffffff"))
        binding.statusView.mStatusConfig.textStyle = R.style.recommend_page_status_text_style
        binding.statusView.setUpWithStatusViewConfig()
        binding.refreshLayout.setRefreshFooter(CommonLoadMoreFooter(requireContext(), null, true))
        // Load-more requests the next page from the view model; its rows come back through
        // historyList and are appended.
        binding.refreshLayout.onLoadMore { viewModel.historyLoadMore() }
        binding.rvVideo.linear().setup {
            // Two row types exist, HistoryBean content rows and TestHistoryTitleBean section
            // titles; onBind switches on the layout id to bind each one.
            addType<HistoryBean>(R.layout.layout_new_home_history_content_item)
            addType<TestHistoryTitleBean>(R.layout.layout_new_home_history_title_item)
            onBind {
                when (itemViewType) {
                    R.layout.layout_new_home_history_title_item -> {
                        val binding: LayoutNewHomeHistoryTitleItemBinding = this.getBinding()
                        val model: TestHistoryTitleBean = this.getModel<TestHistoryTitleBean>()
                        // A title at position 0 gets only 6dp of bottom padding. Later titles also
                        // get 6dp on top, which separates them from the rows above.
                        if (modelPosition == 0) {
                            binding.b.setPadding(0, 0, 0, dpToPx(6f).toInt())
                        } else {
                            binding.b.setPadding(0, dpToPx(6f).toInt(), 0, dpToPx(6f).toInt())
                        }
                        binding.c.text = model.title
                    }

                    R.layout.layout_new_home_history_content_item -> {
                        val binding: LayoutNewHomeHistoryContentItemBinding = this.getBinding()
                        val model: HistoryBean = this.getModel<HistoryBean>()
                        ExposeTracker.track(
                            binding.a,
                            ExposeEventHelper(
                                trackCallback = {
                                    val vo = getModel<ISearchResultItemVO>()
                                    if (vo is SearchDataItemVO) {
                                        viewModel.postShowCover(
                                            "favorite_recent",
                                            vo.data.id,
                                            "1",
                                            "${modelPosition + 1}"
                                        )
                                    }
                                }
                            )
                        )

                        // b is visible only while the row is in edit mode, and its isSelected
                        // mirrors model.checked.
                        binding.b.setVisibility(if (model.isEdit) View.VISIBLE else View.GONE)
                        binding.b.isSelected = model.checked
                        binding.g.text = model.title
                        // is_over == 2 gives the "N 集全" form and any other value gives "更新至 N 集".
                        // For example, current_num 30 yields "30 集全" or "更新至 30 集".
                        binding.e.text =
                            if (model.is_over == 2) {
                                "${model.current_num} 集全"
                            } else {
                                "更新至 ${model.current_num} 集"
                            }
                        // When num equals total, f offers a rewatch and d shows completed.
                        // Otherwise f shows continue and d shows the episode reached, e.g. num 5
                        // gives "观看至 5 集".
                        if (model.num == model.total) {
                            binding.f.text = "再看一遍"
                            binding.d.text = "已完成观看"
                        } else {
                            binding.f.text = "继续观看"
                            binding.d.text = "观看至 ${model.num} 集"
                        }
                        binding.g.text = model.title
                        binding.g.text = model.title
                        binding.c.loadImageDefault(
                            model.image,
                            R.drawable.img_default
                        )
                        // The attached callback reports a theater show with a 1-based position
                        // (row 0 reports 1), but only while isPageVisible.
                        model.expose.attach(binding.a, viewLifecycleOwner) {
                            if (isPageVisible) {
                                EventTracker.report("page_history_drama_theater_show", "page_history_drama", ActionType.EVENT_TYPE_SHOW) {
                                    param(model.theater_parent_id, "theater_id")
                                    param("show", "action")
                                    param("theater", "element_type")
                                    param(model.theater_parent_id, "element_id")
                                    param("page_history_drama", "page")
                                    param(modelPosition + 1, "position")
                                }
                            }
                        }
                        // Separately posts a cover show through mainViewModel, keyed by
                        // theater_parent_id and using the same 1-based position.
                        ExposeTracker.track(
                            binding.a,
                            ExposeEventHelper {
                                mainViewModel.postShowCover(
                                    "favorite_recent",
                                    model.theater_parent_id.toString(),
                                    "1",
                                    "${modelPosition + 1}"
                                )
                            }
                        )
                    }
                }
            }
            // Both ids share this handler. The model is re-read by modelPosition, and rows that
            // are not HistoryBean are ignored.
            onClick(R.id.item_layout, R.id.btn_continue_watch) { viewId ->
                val model = this@setup.getModel<Any?>(modelPosition)
                if (model is HistoryBean) {
                    when (viewId) {
                        // The continue button opens the player whether or not toggle mode is on.
                        R.id.btn_continue_watch -> {
                            // entrance is set before the click report and before the player opens.
                            ConfigPresenter.entrance = "favorite_recent"
                            viewModel.postClickCover(
                                "favorite_recent",
                                model.theater_parent_id.toString(),
                                "1",
                                (modelPosition + 1).toString()
                            )
                            ShortVideoActivity2.ShortVideoRouter.openPlayDetail(
                                model.theater_parent_id,
                                3,
                                model.title
                            )
                            EventTracker.report("page_history_drama_click_item", PageInfo.build(""), ActionType.EVENT_TYPE_CLICK) {
                                param(model.theater_parent_id, "theater_id")
                            }
                        }

                        R.id.item_layout -> {
                            // In toggle mode a tap flips the row's check through setChecked, which
                            // then runs onChecked. Outside toggle mode the tap opens the player
                            // like the continue button but sends a fuller click report.
                            if (this@setup.toggleMode) {
                                this@setup.setChecked(layoutPosition, !model.checked)
                            } else {
                                ConfigPresenter.entrance = "favorite_recent"
                                viewModel.postClickCover(
                                    "favorite_recent",
                                    model.theater_parent_id.toString(),
                                    "1",
                                    (modelPosition + 1).toString()
                                )
                                ShortVideoActivity2.ShortVideoRouter.openPlayDetail(
                                    model.theater_parent_id,
                                    3,
                                    model.title
                                )

                                EventTracker.report("page_history_drama_click_item", PageInfo.build(""), ActionType.EVENT_TYPE_CLICK) {
                                    param(model.theater_parent_id, "theater_id")
                                    param("click", "action")
                                    param("theater", "element_type")
                                    param(model.theater_parent_id, "element_id")
                                    param(modelPosition + 1, "position")
                                    param(PageInfo.build(""), "page")
                                }


                            }
                        }
                    }
                }
            }
            // Copies the new state into model.checked, redraws the list, then recomputes
            // everything that depends on the set of checked rows.
            onChecked { position, isChecked, _ ->
                val model = getModel<Any?>(position)
                if (model is HistoryBean) {
                    model.checked = isChecked
                    binding.rvVideo.bindingAdapter.notifyDataSetChanged()
                    if (!isChecked) {
                        allSelected = false
                        binding.ivSelectAll.setImageResource(R.drawable.select_icon)
                    }
                    if (hasCheckedItems()) {
                        // g turns white while at least one row is checked and gray otherwise.
                        binding.g.setTextColor(Color.parseColor("#ffffff"))
                    } else {
                        binding.g.setTextColor(Color.parseColor("#CCCCCC"))
                    }
                    // Select-all is set only when every HistoryBean row is checked; for example, 3
                    // rows with 2 checked leaves it false with the plain icon.
                    if (binding.rvVideo.models?.filterIsInstance<HistoryBean>()?.all { it.checked } ?: false) {
                        binding.ivSelectAll.setImageResource(R.drawable.icon_collect_selected)
                        allSelected = true
                    }else{
                        binding.ivSelectAll.setImageResource(R.drawable.select_icon)
                        allSelected = false
                    }
                }

            }
            // Runs for each position when toggle mode changes. Setting isEdit on each HistoryBean
            // shows or hides its b view on the next bind.
            onToggle { position, mode, _ ->
                val model = getModel<Any?>(position)
                if (model is HistoryBean) {
                    model.isEdit = mode
                    notifyDataSetChanged()
                    // The new mode is published to mainViewModel.showDialogData. Leaving edit mode
                    // unchecks every row and resets the select-all icon.
                    mainViewModel.showDialogData.value = toggleMode
                    if (!toggleMode) {
                        checkedAll(false)
                        binding.ivSelectAll.setImageResource(R.drawable.select_icon)
                    }
                }

            }

        }.models = items
        val adapter = binding.rvVideo.bindingAdapter
        // Click handling for f is delegated to a listener that holds this fragment and the list
        // adapter.
        binding.f.setOnClickListener(FragmentClickListener(1, this, adapter))

        // The click is throttled. With nothing checked it only shows a toast; otherwise it shows
        // the delete dialog, whose callback holds this fragment.
        binding.g.setThrottledClickListener {
            if (hasCheckedItems()) {
                if (deleteDialog == null) {
                    deleteDialog = DeleteDialog(requireContext(), HomeHistoryDeleteCallback(this))
                }
                // Wording depends on allSelected: deleting all history versus deleting the
                // selected history.
                if (allSelected) {
                    deleteDialog?.title = "确认删除全部历史记录吗？"
                    deleteDialog?.subtitle = "删除后历史记录将无法恢复"
                } else {
                    deleteDialog?.title = "确认删除所选历史记录吗？"
                    deleteDialog?.subtitle = "删除后历史记录将无法恢复"
                }
                deleteDialog?.show()
            } else {
                showToast("请选择需要删除的内容")
            }
        }
    }


    override fun onRequestError(loadStatus: LoadStatus) {
        val url = loadStatus.requestPath
        val message = loadStatus.errorMsg
        // Only failures of the recent-look list request are shown as a toast; other request errors
        // produce no message here.
        if (url == "v2/like/recent_look_list") {
            showToast(message)
        }
    }

    override fun statPageName() = "page_history_drama"


    override fun showLoadingUi() {
        // The full-page loading view appears only when no rows are shown, so a refresh over
        // existing rows keeps them visible.
        if (binding.rvVideo.models.isNullOrEmpty()) {
            binding.statusView.showLoading()
        }
    }

    override fun showSuccessUi() {}//空实现

    override fun showErrorUi(errMessage: String) {
        // The same rule applies to errors: the error view, with a retry that calls refreshData,
        // appears only when the list is empty.
        if (binding.rvVideo.models.isNullOrEmpty()) {
            binding.statusView.showError(errMessage)
            binding.statusView.setRetryAction {
                refreshData()
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
