/*
 * Shows the dramas the user has booked as a paged list, each row opening the drama or cancelling
 * its booking. RecordListViewModel loads APPOINTMENT_THEATER_LIST pages into records. initObserver
 * maps each record to a ShortVideoItem, gathers the rows in shown and passes a copy through
 * shownData to MultiCaseObserver. A cancel posts THEATER_APPOINT and only then publishes (row,
 * item) on cancelled, which MineAppointmentObserver and the shown list both react to.
 */
package com.lordarix.duanju.ui.fragment

import androidx.lifecycle.MutableLiveData
import app.ui.listener.MultiCaseObserver
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.FragmentMineAppointmentBinding
import com.lordarix.duanju.databinding.ItemUiaRecordBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordListViewModel
import observers.ChangeObserver
import com.lib.base_module.net.rxHttpRequest
import app.ui.listener.MineAppointmentObserver
import kotlin.jvm.internal.Ref
import model.ShortVideoItem
import tracker.EventTracker
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * 我的预约（APPOINTMENT_THEATER_LIST）：即将上线的预约短剧，分页列表，点击进入播放页，可取消预约。
 */
class MineAppointmentFragment :
    BaseFragment<MineAppointmentFragment.MineAppointmentViewModel, FragmentMineAppointmentBinding>(R.layout.fragment_mine_appointment) {

    class MineAppointmentViewModel : RecordListViewModel(NetUrl.APPOINTMENT_THEATER_LIST) {
        /** (row, item) of a cancelled appointment; MineAppointmentObserver removes the row. */
        val cancelled = MutableLiveData<Pair<Int, ShortVideoItem>>()

        /** Cancels the appointment of the drama in row [position]. */
        fun onItemCancel(item: ShortVideoItem, position: Int) {
            // cancelled is set on the line after await, so if await throws, no row is reported as
            // cancelled and the list keeps it.
            rxHttpRequest {
                requestCode = NetUrl.THEATER_APPOINT
                onRequest = {
                    RxHttp.postForm(NetUrl.THEATER_APPOINT)
                        .add("theater_parent_id", item.theaterId)
                        .add("type", 2)
                        .toAwaitResponse<Any?>()
                        .await()
                    cancelled.value = position to item
                }
            }
        }
    }

    @JvmField
    var adapter: BindingAdapter? = null

    /** true once a page has been shown; cleared when a refresh fails. */
    var isDataLoaded = false

    /**
     * Every row shown so far, in list order: page 1 replaces it, later pages are appended, and a
     * cancel removes its item.
     */
    private val shown = ArrayList<Any?>()
    /**
     * Receives a new copy of shown each time, so its observer never holds the buffer that later
     * pages and cancels change.
     */
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        adapter = binding.rvAppointment.linear().setup {
            addType<ShortVideoItem>(R.layout.item_uia_record)
            onBind {
                // The model goes into a Ref.ObjectRef because both click listeners take the holder
                // rather than the item, and both share this one holder.
                val item = Ref.ObjectRef<ShortVideoItem>().apply { element = getModel() }
                val row = getBinding<ItemUiaRecordBinding>()
                row.tvTitle.text = item.element.title.orEmpty()
                row.tvDesc.text = ""
                row.tvTime.text = ""
                row.tvAmount.text = "取消预约"
                // A tap on the row plays the drama; the end text cancels the appointment.
                row.root.setOnClickListener(MineAppointmentClickListener(this@MineAppointmentFragment, item as Ref.ObjectRef<Any?>, this))
                row.tvAmount.setOnClickListener(FragmentClickListener2(this@MineAppointmentFragment, item, this, 0))
            }
        }
        binding.refreshLayout.onRefresh { viewModel.refresh() }
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        // Example: page 1 with 10 records gives 10 rows, and page 2 with 10 more gives 20. A
        // pull-down refresh back to page 1 clears them and starts again at 10.
        viewModel.records.observe(viewLifecycleOwner) { page ->
            if (viewModel.page == 1) shown.clear()
            // Rows as the clicks read them: the drama's id and its first episode.
            shown.addAll(page.map { ShortVideoItem(it.id, 1, it.title) })
            isDataLoaded = true
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, MultiCaseObserver(this, 7))
        viewModel.pageState.observe(viewLifecycleOwner, ChangeObserver(11, this))
        viewModel.empty.observe(viewLifecycleOwner, MineAppointmentObserver(this, 0))
        viewModel.cancelled.observe(viewLifecycleOwner, MineAppointmentObserver(this, 1))
        // ArrayList.remove drops the first row equal to the cancelled item, and nothing if none
        // matches, so the next page is appended after the rows that remain.
        viewModel.cancelled.observe(viewLifecycleOwner) { shown.remove(it.second) }
    }

    override fun showEmptyUi() {
        binding.stateLayout.showEmpty("暂无预约")
    }

    override fun initData() {
        viewModel.refresh()
    }

    companion object {
        const val defaultIndex = 0
    }
}

/** The report of a tap on an appointment row: the drama, the action and the row. */
internal fun EventTracker.ReportBuilder.reserveClickReport(
    fragment: MineAppointmentFragment,
    item: Ref.ObjectRef<Any?>,
    holder: BindingAdapter.BindingViewHolder,
) {
    // Any model other than a ShortVideoItem in item.element makes this cast throw
    // ClassCastException.
    put((item.element as ShortVideoItem).theaterId, "theater_id")
    put("click", "action")
    // rank is the row's 0-based layout position when the report is built: the third row reports 2.
    put(holder.layoutPosition, "rank")
    put("page_reserve", "page")
}
