package com.lordarix.duanju.ui.activity.kb

import android.content.Context
import android.graphics.Color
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
import com.lordarix.duanju.ui.view.CommonPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import observers.ChangeObserver
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * K05 coin history: the coin balance in the title text (ChangeObserver type 0) and two pages,
 * coins earned (KbGetHistoryFragment) and coins spent (KbConsumerHistoryFragment).
 */
class KbHistoryActivity :
    BaseActivity<KbHistoryActivity.KbHistoryViewModel, ActivityKbHistoryBinding>(R.layout.activity_kb_history) {

    class KbHistoryViewModel : BaseViewModel() {
        val balance = MutableLiveData<Int>()

        fun loadBalance() {
            rxHttpRequest {
                requestCode = NetUrl.TICKETS_NUM
                onRequest = {
                    balance.value = RxHttp.get(NetUrl.TICKETS_NUM).toAwaitResponse<BalanceBean>().await().balance
                }
            }
        }
    }

    private val titles = listOf("获得记录", "消费记录")

    override fun statPageName(): String = "page_kb_history"

    override fun initView() {
        binding.toolBar.setCenterTitle("看点币明细")
        binding.toolBar.setBackClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment =
                if (position == 0) KbGetHistoryFragment() else KbConsumerHistoryFragment()
        }
        val navigator = CommonNavigator(this)
        navigator.setAdjustMode(true)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.normalColor = Color.parseColor("#666666")
                titleView.selectedColor = Color.parseColor("#333333")
                titleView.text = titles[index]
                titleView.textSize = 14f
                titleView.setOnClickListener { binding.viewPager.setCurrentItem(index, false) }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator = CommonPagerIndicator(context)
        })
        binding.magicIndicator.setNavigator(navigator)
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
        viewModel.balance.observe(this, ChangeObserver(0, this))
    }

    override fun initData() {
        viewModel.loadBalance()
    }
}
