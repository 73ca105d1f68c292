/*
 * Shows the coin balance and two swipeable history pages, earned and spent. The nested view model
 * fetches the balance in initData and publishes it through the balance LiveData, which
 * initObserver hands to a ChangeObserver. initView builds the ViewPager2 pages and a
 * MagicIndicator tab strip, and keeps the strip in step by forwarding every pager callback to it.
 */
package com.lordarix.duanju.ui.activity.kb

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.BalanceBean
import com.lordarix.duanju.databinding.ActivityKbHistoryBinding
import com.lordarix.duanju.ui.fragment.KbConsumerHistoryFragment
import com.lordarix.duanju.ui.fragment.KbGetHistoryFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import observers.ChangeObserver
import observers.KbTabAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import kotlin.jvm.internal.Ref
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * Coin history (/app/consumptionRecord, the wallet's consumption row): the coin balance in the title text (ChangeObserver type 0) and two pages,
 * coins earned (KbGetHistoryFragment) and coins spent (KbConsumerHistoryFragment).
 */
@Route(path = "/app/consumptionRecord")
class KbHistoryActivity :
    BaseActivity<KbHistoryActivity.KbHistoryViewModel, ActivityKbHistoryBinding>(R.layout.activity_kb_history) {

    class KbHistoryViewModel : BaseViewModel() {
        val balance = MutableLiveData<Int>()

        /**
         * There is no onError here, and balance is assigned only after the response arrives, so a
         * failed request leaves the LiveData unset.
         */
        fun loadBalance() {
            rxHttpRequest {
                requestCode = NetUrl.TICKETS_NUM
                onRequest = {
                    balance.value = RxHttp.get(NetUrl.TICKETS_NUM).toAwaitResponse<BalanceBean>().await().balance
                }
            }
        }
    }

    /**
     * Index 0 labels the earned page and index 1 the spent page, matching createFragment; the list
     * size also sets getItemCount.
     */
    private val titles = arrayListOf("获得记录", "消费记录")

    override fun statPageName(): String = "page_kb_history"

    override fun initView() {
        binding.toolBar.setCenterTitle("看点币明细")
        binding.toolBar.setBackClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            // Any position other than 0 yields the spent page.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) KbGetHistoryFragment() else KbConsumerHistoryFragment()
        }
        val navigator = CommonNavigator(this)
        navigator.setAdjustMode(true)
        // Adjust mode spreads the tabs across the strip's width; KbTabAdapter receives the same
        // titles list wrapped in a Ref.ObjectRef.
        navigator.setAdapter(KbTabAdapter(Ref.ObjectRef<ArrayList<String>>().apply { element = titles }, this))
        binding.magicIndicator.setNavigator(navigator)
        // Without this callback the indicator would not follow swipes; each event is passed on
        // unchanged.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    override fun initObserver() {
        super.initObserver()
        // LiveData delivers its latest value to a newly active observer, so the balance still
        // shows if the request finishes before this registration.
        viewModel.balance.observe(this, ChangeObserver(0, this))
    }

    override fun initData() {
        viewModel.loadBalance()
    }
}
