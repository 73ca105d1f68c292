package com.lordarix.duanju.ui.activity

import androidx.lifecycle.MutableLiveData
import app.listeners.ClickHandler
import com.drake.brv.BindingAdapter
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityLikeItAppointmentBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordPage
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/** Likes and appointments (M07): the dramas liked and the coming dramas booked; a tap plays one. */
class LikeItAppointmentActivity :
    BaseActivity<LikeItAppointmentActivity.LikeItAppointmentViewModel, ActivityLikeItAppointmentBinding>(
        R.layout.activity_like_it_appointment
    ) {

    class LikeItAppointmentViewModel : BaseViewModel() {
        val items = MutableLiveData<List<RecordItem>>()

        fun load(appointments: Boolean) {
            val url = if (appointments) NetUrl.APPOINTMENT_THEATER_LIST else NetUrl.LIKEIT_THEATER_LIST
            rxHttpRequest {
                requestCode = url
                onRequest = {
                    items.value = RxHttp.get(url).add("page", 1).toAwaitResponse<RecordPage>().await().list.orEmpty()
                }
            }
        }
    }

    private var adapter: BindingAdapter? = null

    override fun statPageName(): String = "page_like_appointment"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "喜欢与预约"
        binding.titleBar.ivBack.setOnClickListener(ClickHandler(this, 1))
        adapter = binding.rvList.setupRecordList().apply {
            onClick(R.id.tv_title) {
                val item = getModel<RecordItem>()
                ShortVideoActivity2.openPlayDetail(item.id, 7, item.title)
            }
        }
        binding.tabLike.setOnClickListener { select(false) }
        binding.tabAppointment.setOnClickListener { select(true) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.items.observe(this) { adapter?.m(it) }
    }

    override fun initData() {
        select(false)
    }

    private fun select(appointments: Boolean) {
        binding.tabLike.isSelected = !appointments
        binding.tabAppointment.isSelected = appointments
        viewModel.load(appointments)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
