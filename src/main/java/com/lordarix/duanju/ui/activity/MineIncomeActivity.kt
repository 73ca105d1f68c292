package com.lordarix.duanju.ui.activity

import androidx.lifecycle.MutableLiveData
import com.drake.brv.BindingAdapter
import com.lib.base_module.User
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.user.UserBean
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityMineIncomeBinding
import com.lordarix.duanju.ui.viewmodel.RecordItem
import com.lordarix.duanju.ui.viewmodel.RecordPage
import rxhttp.RxHttp
import rxhttp.toAwaitResponse

/**
 * My income: the coin kind and the cash balance of the account (ActivityUpdateObserver case 8)
 * and the records of coins earned (GLOD_RECORDS) or of cash (MONEY_RECORDS), one tab each.
 */
class MineIncomeActivity :
    BaseActivity<MineIncomeActivity.MineIncomeViewModel, ActivityMineIncomeBinding>(R.layout.activity_mine_income) {

    class MineIncomeViewModel : BaseViewModel() {
        val user = MutableLiveData<UserBean>()
        val records = MutableLiveData<List<RecordItem>>()

        fun loadUser() {
            rxHttpRequest {
                requestCode = NetUrl.USER_INFO
                onRequest = {
                    user.value = RxHttp.get(NetUrl.USER_INFO).j().toAwaitResponse<UserBean>().await()
                }
            }
        }

        fun loadRecords(cash: Boolean) {
            val url = if (cash) NetUrl.MONEY_RECORDS else NetUrl.GLOD_RECORDS
            rxHttpRequest {
                requestCode = url
                onRequest = {
                    records.value = RxHttp.get(url).add("page", 1).toAwaitResponse<RecordPage>().await().list.orEmpty()
                }
            }
        }
    }

    private var cashTab = false
    private var adapter: BindingAdapter? = null

    override fun statPageName(): String = "page_mine_income"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "我的收益"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        adapter = binding.rvRecords.setupRecordList()
        binding.tabGold.setOnClickListener { selectTab(false) }
        binding.tabCash.setOnClickListener { selectTab(true) }
        binding.tabGold.isSelected = true
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.user.observe(this, ActivityUpdateObserver(this, 8))
        viewModel.records.observe(this) {
            adapter?.m(it)
            onRecordsLoaded()
        }
    }

    override fun initData() {
        User.get()?.let {
            binding.tvTitle.text = it.species
            binding.tvBalance.text = it.cash_remain
        }
        refreshIncome()
        viewModel.loadRecords(cashTab)
    }

    private fun selectTab(cash: Boolean) {
        cashTab = cash
        binding.tabGold.isSelected = !cash
        binding.tabCash.isSelected = cash
        viewModel.loadRecords(cash)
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
