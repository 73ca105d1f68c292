/*
 * Shows a three-column grid of the interests handed in and toggles is_select on those beans as
 * they are tapped. canSubmit stays equal to whether any interest is chosen. submit sends the
 * chosen ids, reports the outcome in saved and dismisses the dialog only on success.
 */
package com.lordarix.duanju.setting.interest

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.base_module.baseUI.SwitchObserver
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.InterestBean
import com.lordarix.duanju.databinding.DialogInterestSettingBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Interest pop-up for new users: the categories ([interests], set before showing) to choose from;
 * the confirm button, enabled once one is chosen (ObserverDispatcher2 case 7), saves them
 * (INTEREST_SAVE) and closes.
 */
class InterestSettingDialogFragment : BaseDialogFragment() {

    companion object {
        const val defaultIndex = 0
    }

    lateinit var binding: DialogInterestSettingBinding

    /**
     * Must be set before the dialog is shown; onViewCreated reads it once to fill the grid.
     */
    var interests: List<InterestBean> = emptyList()

    val canSubmit = MutableLiveData(false)
    val saved = MutableLiveData<Boolean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInterestSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        canSubmit.observe(viewLifecycleOwner, ObserverDispatcher2(7, this))
        saved.observe(viewLifecycleOwner, SwitchObserver(9, this))
        binding.rvInterest.grid(3).setup {
            addType<InterestBean>(R.layout.item_mine_interest)
            onBind {
                val item = getModel<InterestBean>()
                val text = itemView as TextView
                // Repaints only this row from the bean's is_select, so a tap updates its colours
                // without rebinding the list.
                fun paint() {
                    val selected = item.is_select == 1
                    text.setTextColor(if (selected) Color.WHITE else Color.parseColor("#FF333333"))
                    text.setBackgroundColor(if (selected) Color.parseColor("#FFFF3B5C") else Color.parseColor("#FFF2F2F2"))
                }
                text.text = item.name
                paint()
                text.setOnClickListener {
                    item.is_select = if (item.is_select == 1) 0 else 1
                    paint()
                    // Recomputed over the whole list after each tap, since unchoosing one interest
                    // may leave none chosen.
                    canSubmit.value = interests.any { it.is_select == 1 }
                }
            }
        }.m(interests)
        // Starts from the beans' own is_select, so interests that arrive already chosen enable the
        // button at once.
        canSubmit.value = interests.any { it.is_select == 1 }
        binding.tvConfirm.setOnClickListener { submit() }
    }

    private fun submit() {
        // Chosen ids joined with commas, for example ids 2 and 5 give 2,5.
        val ids = interests.filter { it.is_select == 1 }.joinToString(",") { it.id.toString() }
        lifecycleScope.launch {
            val ok = try {
                RxHttp.postJson(NetUrl.INTEREST_SAVE).add("ids", ids).toAwaitResponse<Any?>().await()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // saved receives false on failure and the dialog stays open; dismissAllowingStateLoss
            // closes it even after the state has been saved.
            saved.value = ok
            if (ok) dismissAllowingStateLoss()
        }
    }
}
