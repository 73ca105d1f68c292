/*
 * Shows the user's viewing history as a paged list with pull-to-refresh, an edit mode for deleting
 * several entries at once, and removal of single entries announced over EventBus. The view model's
 * LiveData streams go to HistoryObserver, which fills historyItems with HistoryBean rows and
 * TestHistoryTitleBean section headers. The BRV adapter built in initView binds those two types
 * and holds the edit (toggle) and checked state. The edit button, onToggle and the deleteResult
 * observer each set the Edit/Cancel label and the bottom bar to match the adapter's toggleMode.
 * Deleting sends the checked theater ids and allSelected to deleteCollect, then reloads the list.
 */
package com.lordarix.duanju.ui.activity

import android.graphics.Color
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import app.listeners.HistoryObserver
import com.lib.base_module.router.RouterJump
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.HistoryBean
import com.lordarix.duanju.data.response.TestHistoryTitleBean
import com.lordarix.duanju.databinding.ActivityMineHistoryBinding
import com.lordarix.duanju.databinding.LayoutNewHistoryContentItemBinding
import com.lordarix.duanju.databinding.LayoutNewHistoryTitleItemBinding
import com.lordarix.duanju.ui.dialog.DeleteDialog
import com.lordarix.duanju.ui.srl.CommonLoadMoreFooter
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.MineHistoryViewModel
import events.DeleteEvent
import ext.setThrottledClickListener
import image.load
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ReportHelper
import v4.LoadStatus
import status.setRetryListener
import util.dpToPx
import util.logXError

@Route(path = "/app/mineHistory")
class MineHistoryActivity : BaseActivity<MineHistoryViewModel, ActivityMineHistoryBinding>(
    R.layout.activity_mine_history
) {
    /**
     * Set when the user pulls to refresh; while true, showLoadingUi, showErrorUi and showEmptyUi
     * leave the list in place instead of switching to the status view.
     */
    @JvmField
    var isPullRefreshing = false
    /**
     * True when every HistoryBean in the models is checked, recomputed in onChecked; it chooses
     * the delete dialog's wording and is passed to deleteCollect as its second argument.
     */
    @JvmField
    var allSelected = false
    /**
     * Created on the first delete tap that has a selection and reused afterwards; its confirm
     * callback reads the checked ids when confirm is pressed, so a reused dialog still deletes the
     * current selection.
     */
    private var deleteDialog: DeleteDialog? = null
    /**
     * Header for rows whose last_three_day is true; getRecentTitleIndex finds it in the models by
     * equality, so handleRemoveEvent can drop it once no recent row is left.
     */
    @JvmField
    var recentTitle = TestHistoryTitleBean("近3天")
    /**
     * Header for rows whose last_three_day is false, found by getEarlierTitleIndex in the same
     * way.
     */
    @JvmField
    var earlierTitle = TestHistoryTitleBean("更早时间")
    /**
     * The adapter's model list: HistoryObserver fills it with the loaded rows and their section
     * titles.
     */
    @JvmField
    val historyItems = mutableListOf<Any>()

    /**
     * Passed as the page argument to each report in this class.
     */
    override fun statPageName() = "page_view_history"

    override fun registerEventBus() = true

    /**
     * Each resume reports a page show and reloads from the first page, so changes made on other
     * screens appear when this screen comes back to the front.
     */
    override fun onResumeSafely() {
        super.onResumeSafely()
        ReportHelper.reportShow("page_view_history_show", statPageName()) {
            addParam("page_view", "action")
            addParam("page_view_history", "page")
        }
        viewModel.historyRefresh()
        viewModel.postPageRefresh("pull_down", ConfigPresenter.originTabName)
    }

    override fun initView() {
        mToolbar.visibility = View.GONE
        val immersionBar = immersionBar
        immersionBar.titleBar(binding.titleBar)
        immersionBar.init()
        binding.refreshLayout.setRefreshFooter(
            CommonLoadMoreFooter(
                this,
                loading = true
            )
        )
        // 配置刷新
        binding.refreshLayout.onRefresh {
            // Marks the pull so the status-view handlers below keep the list on screen while the
            // refresh runs.
            isPullRefreshing = true
            viewModel.historyRefresh()
        }

        // 配置加载
        binding.refreshLayout.onLoadMore {
            // The footer is closed by the loadMoreState observer in initObserver.
            viewModel.historyLoadMore()
        }

        binding.toolbarBack.setThrottledClickListener { finish() }
        binding.statusView.mStatusConfig.apply {
            backgroundColor = Color.parseColor("#ffffff")
            emptyTextAppearance = R.style.TextAppearance_15_666666
        }
        // Each addType registers a layout id, and onBind switches on itemViewType, which is that
        // layout id, to pick the binding and model class.
        binding.rvHistoryList.linear().setup {
            addType<HistoryBean>(R.layout.layout_new_history_content_item)
            addType<TestHistoryTitleBean>(R.layout.layout_new_history_title_item)

            onBind {
                val itemViewType = itemViewType
                // modelPosition counts headers too, so reported positions include them: with a
                // header at 0, the first row has modelPosition 1 and reports position 2.
                val position = modelPosition
                when (itemViewType) {
                    R.layout.layout_new_history_content_item -> {
                        val binding = getBinding<LayoutNewHistoryContentItemBinding>()
                        val bean = getModel<HistoryBean>()

                        // The check icon shows only in edit mode; bean.isEdit is set from the
                        // adapter's toggle state in onToggle.
                        binding.checkIcon.visibility = if (bean.isEdit) View.VISIBLE else View.GONE
                        binding.checkIcon.isSelected = bean.checked

                        binding.titleText.text = bean.title
                        // is_over == 2 selects the "all N episodes" text; any other value selects
                        // "updated to N", both using current_num.
                        binding.progressText.text =
                            if (bean.is_over == 2) "${bean.current_num} 集全" else "更新至 ${bean.current_num} 集"

                        // When the watched episode num equals total, the row offers a rewatch and
                        // says watching is finished; otherwise it offers to continue and shows the
                        // episode reached.
                        if (bean.num == bean.total) {
                            binding.continueText.text = "再看一遍"
                            binding.doneText.text = "已完成观看"
                        } else {
                            binding.continueText.text = "继续观看"
                            binding.doneText.text = "观看至 ${bean.num} 集"
                        }

                        binding.titleText.text = bean.title
                        binding.playImg.load(bean.image)
                        // The show report is passed as a callback to bean.expose.reportExpose
                        // together with the row view and this activity; position + 1 makes the
                        // reported position 1-based.
                        bean.expose.reportExpose(binding.root, this@MineHistoryActivity) {
                            ReportHelper.reportShow("page_view_history_theater_cover_show", statPageName()) {
                                addParam(bean.theater_parent_id, "theater_id")
                                addParam(position + 1, "position")
                                addParam("show", "action")
                                addParam(statPageName(), "page")
                                addParam("theater", "element_type")
                                addParam(bean.theater_parent_id, "element_id")
                                addParam(position + 1, "element_args-position")
                            }
                        }
                    }

                    R.layout.layout_new_history_title_item -> {
                        val binding = getBinding<LayoutNewHistoryTitleItemBinding>()
                        val bean = getModel<TestHistoryTitleBean>()
                        // A header at the top of the list gets only 6dp bottom padding; any later
                        // header also gets 6dp on top to separate it from the rows above.
                        if (position == 0) {
                            binding.container.setPadding(0, 0, 0, dpToPx(6f).toInt())
                        } else {
                            binding.container.setPadding(
                                0,
                                dpToPx(6f).toInt(),
                                0,
                                dpToPx(6f).toInt()
                            )
                        }
                        binding.titleText.text = bean.title
                    }
                }
            }

            // 点击事件
            onClick(R.id.item_root, R.id.del_btn) { anyId ->
                val item = this@setup.getModel<Any>(modelPosition)
                // Taps on headers do nothing; every tap on a row posts a cover event with its
                // 1-based position before either branch runs.
                if (item is HistoryBean) {
                    ConfigPresenter.entrance = "favorite_recent"
                    viewModel.postShowCover(
                        "favorite_recent",
                        item.theater_parent_id.toString(),
                        "1",
                        (modelPosition + 1).toString()
                    )
                    // In edit mode a row tap flips its checked state through the adapter, which
                    // calls the onChecked handler below; outside edit mode it opens the player and
                    // reports the click.
                    if (anyId == R.id.item_root) {
                        if (toggleMode) {
                            setChecked(layoutPosition, !item.checked)
                        } else {
                            ShortVideoActivity2.openPlayDetail(item.theater_parent_id, 7, item.title)
                            ReportHelper.reportClick("page_drama_classification_click_histoty_item", statPageName()) {
                                addParam(item.theater_parent_id, "theater_id")
                                addParam(modelPosition + 1, "position")
                                addParam("click", "action")
                                addParam(statPageName(), "page")
                                addParam("theater", "element_type")
                                addParam(item.theater_parent_id, "element_id")
                                addParam(modelPosition + 1, "element_args-position")
                            }
                        }
                    } else if (anyId == R.id.del_btn) {
                        // A tap on del_btn opens the player and sends the same click report as a
                        // row tap outside edit mode.
                        ShortVideoActivity2.openPlayDetail(item.theater_parent_id, 7, item.title)
                        ReportHelper.reportClick("page_drama_classification_click_histoty_item", statPageName()) {
                            addParam(item.theater_parent_id, "theater_id")
                            addParam(modelPosition + 1, "position")
                            addParam("click", "action")
                            addParam(statPageName(), "page")
                            addParam("theater", "element_type")
                            addParam(item.theater_parent_id, "element_id")
                            addParam(modelPosition + 1, "element_args-position")
                        }
                    }
                }
            }

            // Copies the adapter's check state into bean.checked, which hasCheckedItem and
            // getCheckedTheaterIds read, then updates the delete button colour and the select-all
            // icon.
            onChecked { position, isChecked, allChecked ->
                val item = getModel<Any>(position)
                if (item is HistoryBean) {
                    item.checked = isChecked
                    binding.rvHistoryList.bindingAdapter.notifyDataSetChanged()

                    // 如果是取消选中，更新全选图标为未选中
                    if (!isChecked) {
                        allSelected = false
                        binding.selectAllIcon.setImageResource(R.mipmap.list_choose)
                    }

                    // 更新删除按钮文本颜色
                    if (hasCheckedItem()) {
                        // White delete text when at least one row is checked, grey when none is.
                        binding.tvDelete.setTextColor(Color.parseColor("#ffffff"))
                    } else {
                        binding.tvDelete.setTextColor(Color.parseColor("#CCCCCC"))
                    }
                    // 检查是否全部选中，更新全选图标
                    val allItems = binding.rvHistoryList.bindingAdapter.models
                    // filterIsInstance skips headers and == true turns null models into false; all
                    // on an empty list is true, so with no rows at all isAllChecked is true.
                    val isAllChecked = allItems?.filterIsInstance<HistoryBean>()
                        ?.all { it.checked } == true

                    if (isAllChecked) {
                        // list_choose_no is the icon set when every row is checked, list_choose
                        // when any row is not.
                        binding.selectAllIcon.setImageResource(R.mipmap.list_choose_no)
                        allSelected = true
                    } else {
                        binding.selectAllIcon.setImageResource(R.mipmap.list_choose)
                        allSelected = false
                    }
                }
            }

            // 编辑模式变化回调
            onToggle { position, isEdit, allEdit ->
                val item = getModel<Any>(position)
                // Header positions are skipped; for a row the new edit flag is stored on the bean
                // so onBind can show or hide its check icon.
                if (item is HistoryBean) {
                    item.isEdit = isEdit
                    notifyDataSetChanged()

                    // 更新编辑按钮状态
                    val inEditMode = toggleMode
                    binding.tvEdit.text = if (inEditMode) "取消" else "编辑"

                    // 更新底部编辑栏可见性
                    binding.bottomBar.visibility = if (inEditMode) View.VISIBLE else View.GONE

                    // 如果退出编辑模式，重置所有选中状态和全选图标
                    if (!inEditMode) {
                        // Leaving edit mode clears every check so the next edit session starts
                        // with nothing selected.
                        checkedAll(false)
                        binding.selectAllIcon.setImageResource(R.mipmap.list_choose)
                    }
                }
            }
        }.models = historyItems
        // Select-all checks every row unless all are already checked, in which case it clears
        // them; the icon and allSelected are updated in onChecked.
        val adapter = binding.rvHistoryList.bindingAdapter
        binding.selectAll.setOnClickListener {
            adapter.checkedAll(!adapter.isCheckedAll())
        }

        // 删除按钮点击
        binding.tvDelete.setThrottledClickListener {
            // With nothing checked, a toast is shown instead of the dialog.
            if (hasCheckedItem()) {
                if (deleteDialog == null) {
                    deleteDialog = DeleteDialog(this) { id ->
                        if (id == R.id.tv_confirm) {
                            // 确认删除
                            val theaterIds = getCheckedTheaterIds()
                            // Ids are gathered here, at confirm time, from the rows checked at
                            // that moment.
                            viewModel.deleteCollect(theaterIds, allSelected)
                        }
                    }
                }
                deleteDialog?.apply {
                    // allSelected picks the "delete all" wording over the "delete selected"
                    // wording; the subtitle is the same either way.
                    if (allSelected) {
                        title = "确认删除全部历史记录吗？"
                        subtitle = "删除后历史记录将无法恢复"
                    } else {
                        title = "确认删除所选历史记录吗？"
                        subtitle = "删除后历史记录将无法恢复"
                    }
                }
                deleteDialog?.show()
            } else {
                // 未选择项目，显示提示
                "请选择需要删除的内容".showToast()
            }
        }

        binding.editToggle.setOnClickListener {
            val currentEditMode = adapter.toggleMode
            adapter.toggle()
            // The new mode is worked out as the opposite of the mode read before toggle(), then
            // the label and bottom bar are set from it.
            val isNowEditMode = !currentEditMode
            binding.tvEdit.text = if (isNowEditMode) "取消" else "编辑"
            binding.bottomBar.visibility = if (isNowEditMode) View.VISIBLE else View.GONE

            if (!isNowEditMode) {
                // On leaving edit mode all checks are cleared and the select-all icon is reset.
                adapter.checkedAll(false)
                binding.selectAllIcon.setImageResource(R.mipmap.list_choose)
            }
        }
    }

    /**
     * True if any HistoryBean in the models is checked; headers never count, and null models give
     * false.
     */
    private fun hasCheckedItem(): Boolean {
        return binding.rvHistoryList.bindingAdapter.models?.any { (it is HistoryBean && it.checked) }
            ?: false
    }

    /**
     * Returns the theater_parent_id of each checked row in list order, skipping headers; the
     * result is empty when nothing is checked.
     */
    fun getCheckedTheaterIds(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        binding.rvHistoryList.bindingAdapter.models?.forEach {
            if (it is HistoryBean && it.checked) {
                ids.add(it.theater_parent_id)
            }
        }
        return ids
    }

    override fun showLoadingUi() {
        // The full-screen loading view is skipped once a pull refresh has started, since the
        // refresh header already shows progress.
        if (!isPullRefreshing) binding.statusView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        // Errors after a pull refresh do not replace the list; otherwise the error view's retry
        // reloads from the first page.
        if (isPullRefreshing) return
        binding.statusView.apply {
            showError(errMessage)
            setRetryListener {
                viewModel.historyRefresh()
            }
        }
    }

    override fun showEmptyUi() {
        // With a pull refresh started, an empty result keeps the current list instead of the blank
        // empty view.
        if (isPullRefreshing) return
        binding.statusView.showEmpty("")
    }

    override fun showSuccessUi() {

    }

    override fun onRequestError(loadStatus: LoadStatus) {
        // Only errors from the recent-look list request are shown as a toast; errors from other
        // requests are ignored here.
        if (loadStatus.requestPath == "v2/like/recent_look_list") {
            loadStatus.errorMsg.showToast()
        }
    }

    override fun initObserver() {
        // The rows with their section titles are shown by HistoryObserver; an empty first page
        // (emptyState) shows the empty state.
        viewModel.historyList.observe(this, HistoryObserver(this, 1))
        viewModel.emptyState.observe(this) {
            // Its retry button jumps to the theater tab instead of reloading. INVISIBLE keeps the
            // edit button's layout space.
            if (it) {
                // The rows and headers are cleared so the empty view is not left over stale items.
                historyItems.clear()
                binding.rvHistoryList.bindingAdapter.notifyDataSetChanged()
                binding.statusView.apply {
                    showEmpty("暂无历史记录")
                    setRetryListener {
                        RouterJump.toMainTab(
                            this@MineHistoryActivity,
                            MainActivity.MainTab.PAGE_THEATER.type
                        )
                    }
                }
                binding.tvEdit.visibility = View.INVISIBLE
                binding.bottomBar.visibility = View.GONE
            }
        }

        viewModel.refreshState.observe(this, HistoryObserver(this, 0))

        // Every emission closes the load-more footer, whatever its value.
        viewModel.loadMoreState.observe(this) {
            binding.refreshLayout.finishLoadMore()
        }

        viewModel.deleteResult.observe(this) {
            // A null result leaves the screen unchanged; any other value ends edit mode, hides the
            // bottom bar and reloads from the first page.
            it?.let {
                val adapter = binding.rvHistoryList.bindingAdapter
                // 退出编辑状态
                if (adapter.toggleMode) {
                    adapter.toggle()
                }
                binding.bottomBar.visibility = View.GONE
                viewModel.historyRefresh()
            }
        }

        // Load-more pages are appended after the existing rows (refreshing is false then).
        viewModel.loadMoreList.observe(this, HistoryObserver(this, 1))
    }

    // EventBus事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRemoveEvent(event: DeleteEvent) {
        // Removes the row for the deleted theater, then any section header left with no rows, then
        // shows the empty view if nothing remains.
        logXError("handleRemoveEvent target id:" + event.theaterId, "handleFollowChangeEvent")
        var removeIndex = -1
        // removeIndex is overwritten on each match, so if a theater appeared twice only its last
        // row would be removed.
        binding.rvHistoryList.models?.forEachIndexed { index, item ->
            if (item is HistoryBean && item.theater_parent_id == event.theaterId) {
                removeIndex = index
            }
        }

        // A theater not in the list leaves everything unchanged.
        if (removeIndex >= 0) {
            binding.rvHistoryList.mutable.removeAt(removeIndex)
            binding.rvHistoryList.bindingAdapter.notifyItemRemoved(removeIndex)

            // 处理近3天标题显示逻辑
            if (!binding.rvHistoryList.models.isNullOrEmpty()) {
                // Example: [recentTitle, A (recent), earlierTitle, B]; removing A leaves no recent
                // rows, so recentTitle at index 0 is removed, giving [earlierTitle, B].
                val recentItems =
                    binding.rvHistoryList.models?.filter { it is HistoryBean && it.last_three_day }
                if (recentItems.isNullOrEmpty()) {
                    val recentTitleIndex = getRecentTitleIndex()
                    if (recentTitleIndex >= 0) {
                        binding.rvHistoryList.mutable.removeAt(recentTitleIndex)
                        binding.rvHistoryList.bindingAdapter.notifyItemRemoved(recentTitleIndex)
                    }
                }
            }

            // 处理更早标题显示逻辑
            if (!binding.rvHistoryList.models.isNullOrEmpty()) {
                // The same check for the older section: when no row with last_three_day false
                // remains, its header is removed.
                val earlierItems =
                    binding.rvHistoryList.models?.filter { it is HistoryBean && !it.last_three_day }
                if (earlierItems.isNullOrEmpty()) {
                    val earlierTitleIndex = getEarlierTitleIndex()
                    if (earlierTitleIndex >= 0) {
                        binding.rvHistoryList.mutable.removeAt(earlierTitleIndex)
                        binding.rvHistoryList.bindingAdapter.notifyItemRemoved(earlierTitleIndex)
                    }
                }
            }
            // Reached when the removed row and the headers were the last items; the screen then
            // looks as it does after an empty first page.
            if (binding.rvHistoryList.models.isNullOrEmpty()) {
                binding.statusView.apply {
                    showEmpty("暂无历史记录")
                    setRetryListener {
                        RouterJump.toMainTab(
                            this@MineHistoryActivity,
                            MainActivity.MainTab.PAGE_THEATER.type
                        )
                    }
                }
                binding.tvEdit.visibility = View.INVISIBLE
                binding.bottomBar.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the index of the first model equal to earlierTitle, or -1; return inside the inline
     * forEachIndexed leaves the whole function at the first match.
     */
    fun getEarlierTitleIndex(): Int {
        val adapter = binding.rvHistoryList.bindingAdapter
        val models = adapter.models
        models?.forEachIndexed { index, item ->
            if (item == earlierTitle) {
                return index
            }
        }
        return -1
    }

    /**
     * Same lookup as getEarlierTitleIndex for recentTitle, returning -1 when that header is not in
     * the list.
     */
    fun getRecentTitleIndex(): Int {
        val adapter = binding.rvHistoryList.bindingAdapter
        val models = adapter.models
        models?.forEachIndexed { index, item ->
            if (item == recentTitle) {
                return index
            }
        }
        return -1
    }

    companion object {
        const val initialIndex = 0
    }
}
