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
import model.ShortVideoItem
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * 我的预约（APPOINTMENT_THEATER_LIST）：即将上线的预约短剧，分页列表，点击进入播放页。
 */
class MineAppointmentFragment :
    BaseFragment<MineAppointmentFragment.MineAppointmentViewModel, FragmentMineAppointmentBinding>(R.layout.fragment_mine_appointment) {

    class MineAppointmentViewModel : RecordListViewModel(NetUrl.APPOINTMENT_THEATER_LIST) {
        /** Cancels the appointment of the drama in row [position], then loads the list again. */
        fun onItemCancel(item: ShortVideoItem, position: Int) {
            rxHttpRequest {
                requestCode = NetUrl.THEATER_APPOINT
                onRequest = {
                    RxHttp.postForm(NetUrl.THEATER_APPOINT)
                        .add("theater_parent_id", item.theaterId)
                        .add("type", 2)
                        .toAwaitResponse<Any?>()
                        .await()
                    refresh()
                }
            }
        }
    }

    @JvmField
    var adapter: BindingAdapter? = null

    /** true once a page has been shown; cleared when a refresh fails. */
    var isDataLoaded = false

    private val shown = ArrayList<Any?>()
    private val shownData = MutableLiveData<List<Any?>>()

    override fun initView() {
        adapter = binding.rvAppointment.linear().setup {
            addType<RecordItem>(R.layout.item_uia_record)
            onBind {
                val item = getModel<RecordItem>()
                val row = getBinding<ItemUiaRecordBinding>()
                row.tvTitle.text = item.title.orEmpty()
                row.tvDesc.text = item.desc.orEmpty()
                row.tvTime.text = item.create_time.orEmpty()
                row.tvAmount.text = ""
                row.root.setOnClickListener {
                    ShortVideoActivity2.openPlayDetail(item.id, MineLikeItFragment.FROM_TYPE_MINE, item.title)
                }
            }
        }
        binding.refreshLayout.onRefresh { viewModel.refresh() }
        binding.refreshLayout.onLoadMore { viewModel.loadMore() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(viewLifecycleOwner) { page ->
            if (viewModel.page == 1) shown.clear()
            shown.addAll(page)
            isDataLoaded = true
            shownData.value = ArrayList(shown)
        }
        shownData.observe(viewLifecycleOwner, MultiCaseObserver(this, 7))
        viewModel.pageState.observe(viewLifecycleOwner, ChangeObserver(11, this))
        viewModel.empty.observe(viewLifecycleOwner) { binding.stateLayout.showEmpty("暂无预约") }
    }

    override fun initData() {
        viewModel.refresh()
    }

    companion object {
        const val defaultIndex = 0
    }
}
