/*
 * Lists the dramas whose episodes are unlocked automatically, page by page, with one switch per
 * row. The activity's load runs one request at a time: isRequesting blocks overlapping requests
 * and is cleared by any pageState change. The view model fetches a page and records the page
 * number only after a response. It then publishes the rows, an empty flag for an empty first page,
 * and a pair saying whether the request worked and whether more may follow. A row's checkbox sends
 * the opposite status to the server and hands the reply message to AutoBuyObserver.
 */
package com.lordarix.duanju.ui.activity

import activity.AppHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.listeners.AutoBuyObserver
import app.listeners.MultiObserver
import autobuy.AutoBuyItem
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.LoadingType
import com.lib.base_module.net.rxHttpRequest
import com.lib.base_module.net.rxHttpRequestCallBack
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.AutoBuyRecordListBean
import com.lordarix.duanju.databinding.ActivityAutoBuyRecordBinding
import com.lordarix.duanju.databinding.LayoutAutoBuyItemBinding
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import kotlin.jvm.internal.Ref

/**
 * The dramas K-coins unlock automatically (AUTO_BUY_RECORDS), paged, each with its switch: a
 * switch asks the server (auto_buy_switch) and flips once it answers (AutoBuyObserver).
 */
class AutoBuyRecordActivity :
    BaseActivity<AutoBuyRecordActivity.AutoBuyRecordViewModel, ActivityAutoBuyRecordBinding>(R.layout.activity_auto_buy_record) {

    class AutoBuyRecordViewModel : BaseViewModel() {
        val records = MutableLiveData<List<AutoBuyItem>>()
        /**
         * first means the request succeeded and second means a full page came back, so another may
         * exist; an error posts false to false.
         */
        val pageState = MutableLiveData<Pair<Boolean, Boolean>>()
        val empty = MutableLiveData<Boolean>()
        /**
         * The last page that loaded; loadMore asks for page + 1, so a failed load-more asks for
         * the same number again.
         */
        var page = 1
            private set

        fun refresh() = load(1)

        fun loadMore() = load(page + 1)

        private fun load(target: Int) {
            rxHttpRequest {
                // Only the first page uses the layout's loading state; later pages load with no
                // loading UI.
                loadingType = if (target == 1) LoadingType.LOADING_XML else LoadingType.LOADING_NULL
                requestCode = NetUrl.AUTO_BUY_RECORDS
                // Example: a first page of 20 rows posts (true, true), while 7 rows on page 3 post
                // (true, false). An empty page 1 also sets empty.
                onRequest = {
                    val list = (AppHelper.requestAutoBuyRecords(target).await() as AutoBuyRecordListBean).list.orEmpty()
                    page = target
                    if (target == 1 && list.isEmpty()) empty.value = true
                    records.value = list
                    pageState.value = true to (list.size >= 20)
                }
                onError = { pageState.value = false to false }
            }
        }

        /** Turns the drama's auto-unlock the other way; the answer is the server's message. */
        fun switchAutoBuy(item: AutoBuyItem): LiveData<String?> = rxHttpRequestCallBack {
            requestCode = NetUrl.auto_buy_switch
            // The status sent is the opposite of item.checked (checked sends 0, unchecked sends
            // 1). The message posted into the returned LiveData names that new state, and item
            // itself is not changed here.
            onRequest = {
                RxHttp.postForm(NetUrl.auto_buy_switch).add("theater_parent_id", item.id)
                    .add("status", if (item.checked) 0 else 1).toAwaitResponse<Any>().await()
                iAwaitLiveData?.value = if (item.checked) "已关闭自动解锁" else "已开启自动解锁"
            }
        }
    }

    @JvmField
    var adapter: BindingAdapter? = null
    /**
     * Set when load starts a request and cleared only by the pageState observer, on success or
     * error.
     */
    var isRequesting = false

    override fun statPageName(): String = "page_auto_buy_record"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "自动购买记录"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        adapter = binding.contentView.linear().setup {
            addType<AutoBuyItem>(R.layout.layout_auto_buy_item)
            onBind {
                val row = getBinding<LayoutAutoBuyItemBinding>()
                val item = getModel<AutoBuyItem>()
                row.item = item
                // The checkbox shows the model's state at bind time; the server's answer is
                // handled by AutoBuyObserver, which gets the item, the row binding and the
                // adapter.
                row.checkBox.isChecked = item.checked
                row.checkBox.setOnClickListener {
                    // AutoBuyObserver takes the item wrapped in a Ref.ObjectRef.
                    val ref = Ref.ObjectRef<Any>().apply { element = item }
                    viewModel.switchAutoBuy(item).observe(this@AutoBuyRecordActivity, AutoBuyObserver(ref, this, row, this@setup))
                }
            }
        }
        binding.refreshLayout.onRefresh { load(true) }
        binding.refreshLayout.onLoadMore { load(false) }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.records.observe(this, MultiObserver(0, this))
        viewModel.pageState.observe(this, ActivityDataObserver(this, 0))
        // This is the only place isRequesting is reset, so every outcome of a request reopens
        // load.
        viewModel.pageState.observe(this) { isRequesting = false }
        viewModel.empty.observe(this, ActivityUpdateObserver(this, 0))
    }

    override fun initData() {
        load(true)
    }

    private fun load(first: Boolean) {
        // A pull or load-more that arrives while a request runs is dropped.
        if (isRequesting) return
        isRequesting = true
        if (first) viewModel.refresh() else viewModel.loadMore()
    }

    override fun showEmptyUi() {
        binding.stateLayout.showEmpty("暂无记录")
    }

    override fun showLoadingUi() {
        binding.stateLayout.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.stateLayout.showError(errMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
