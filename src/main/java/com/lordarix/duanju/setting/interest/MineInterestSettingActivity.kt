/*
 * Builds the interest grid and the buttons in initView and has the view model load the list in
 * initData. It passes the view model's interests, canSave and saveResult to the shared observers
 * under their codes. Taps go through viewModel.toggle, so the bean and canSave change together
 * before the row repaints.
 */
package com.lordarix.duanju.setting.interest

import android.graphics.Color
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.DispatchingObserver
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.InterestBean
import com.lordarix.duanju.databinding.ActivityMineInterestSettingBinding

/**
 * "My interests": the categories to choose (three per row, tap to choose or drop one) and "保存",
 * enabled once one is chosen. Saving closes the page (see ObserverDispatcher2 case 8).
 */
@Route(path = "/app/setting/interest")
class MineInterestSettingActivity :
    BaseActivity<MineInterestSettingViewModel, ActivityMineInterestSettingBinding>(R.layout.activity_mine_interest_setting) {

    companion object {
        const val index = 0
    }

    override fun statPageName(): String = "page_interest_setting"

    override fun initView() {
        // Leaves without saving; any changes remain only on the loaded beans.
        binding.tvBack.setOnClickListener { finish() }
        binding.rvInterest.grid(3).setup {
            addType<InterestBean>(R.layout.item_mine_interest)
            onBind {
                val item = getModel<InterestBean>()
                val text = itemView as TextView
                // Colours depend only on is_select, so calling paint after toggle shows the new
                // state on this row alone.
                fun paint() {
                    val selected = item.is_select == 1
                    text.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FF333333"))
                    text.setBackgroundColor(if (selected) Color.parseColor("#FFFF3B5C") else Color.parseColor("#FFF2F2F2"))
                }
                text.text = item.name
                paint()
                text.setOnClickListener {
                    viewModel.toggle(item)
                    paint()
                }
            }
        }
        // Saves the ids chosen at the moment of the tap; the outcome comes back through
        // saveResult.
        binding.tvSave.setOnClickListener { viewModel.save() }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.interests.observe(this, ObserverDispatcher(13, this))
        viewModel.canSave.observe(this, DispatchingObserver(11, this))
        viewModel.saveResult.observe(this, ObserverDispatcher2(8, this))
    }

    override fun initData() {
        // Starts the list request; the list and canSave arrive through the LiveData observed in
        // initObserver.
        viewModel.load()
    }
}
