/*
 * Shows the account's coin kind and cash balance, first from the cached User and then from a fresh
 * USER_INFO request whose result goes to ActivityUpdateObserver case 8. Below the header, a
 * ViewPager2 of two fragments is tied to a MagicIndicator tab strip, and both take their count
 * from the shared titles holder. The withdrawal page opens through an activity-result launcher,
 * and refreshIncome and onRecordsLoaded both just start a new user request.
 */
package com.lordarix.duanju.ui.activity

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.listeners.IncomeTabAdapter
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityMineIncomeBinding
import com.lordarix.duanju.ui.fragment.MineIncomeGoldFragment
import com.lordarix.duanju.ui.fragment.MineIncomeMoneyFragment
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * My income: the coin kind and the cash balance of the account (ActivityUpdateObserver case 8),
 * the records of coins earned (MineIncomeGoldFragment) and of cash (MineIncomeMoneyFragment), one
 * tab each (IncomeTabAdapter), and the way to the withdrawal; after a withdrawal the cash tab shows.
 */
class MineIncomeActivity :
    BaseActivity<MineIncomeActivity.MineIncomeViewModel, ActivityMineIncomeBinding>(R.layout.activity_mine_income) {

    class MineIncomeViewModel : BaseViewModel() {
        val user = MutableLiveData<UserBean>()

        /**
         * Each call starts a new request, and its response replaces the user value.
         */
        fun loadUser() {
            rxHttpRequest {
                requestCode = NetUrl.USER_INFO
                onRequest = {
                    user.value = RxHttp.get(NetUrl.USER_INFO).j().toAwaitResponse<UserBean>().await()
                }
            }
        }
    }

    /**
     * Wrapped in a Ref.ObjectRef so IncomeTabAdapter gets the same holder the pager counts from;
     * two titles give two pages and two tabs.
     */
    private val titles = Ref.ObjectRef<ArrayList<String>>().apply { element = arrayListOf("金币收益", "现金收益") }

    /**
     * Registered as a field because AndroidX requires launchers to be registered before the
     * activity is started. RESULT_OK switches to page 1, the cash records, without animation.
     */
    private val withdrawal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) binding.viewPager.setCurrentItem(1, false)
    }

    override fun statPageName(): String = "page_mine_income"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "我的收益"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.element.size

            // Position 0 is the coin fragment, and any other position is the cash one.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) MineIncomeGoldFragment() else MineIncomeMoneyFragment()
        }
        val navigator = CommonNavigator(this)
        navigator.setAdjustMode(true)
        navigator.setAdapter(IncomeTabAdapter(titles, this))
        binding.magicIndicator.setNavigator(navigator)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Only page selections are forwarded, not scroll offsets, so the indicator does not
            // follow the swipe as it moves.
            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }
        })
        binding.tvWithdraw.setOnClickListener { withdrawal.launch(Intent(this, WithDrawalActivity::class.java)) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.user.observe(this, ActivityUpdateObserver(this, 8))
    }

    override fun initData() {
        // Cached values fill the header right away; with no cached user nothing is set here.
        User.get()?.let {
            binding.tvTitle.text = it.species
            binding.tvBalance.text = it.cash_remain
        }
        refreshIncome()
    }

    /** Reloads the balances shown in the header. */
    fun refreshIncome() {
        viewModel.loadUser()
    }

    /** After a record page has loaded, the balances are reloaded so they match the records. */
    fun onRecordsLoaded() {
        refreshIncome()
    }
}
