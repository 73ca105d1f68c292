/*
 * Lists the user's VIP orders one page at a time. Each refresh or load-more of pageRefresh asks
 * the view model for page index with the remembered lastId. The LiveData that comes back is
 * observed by VipRechargeListObserver. When page 1 is requested, lastId goes back to 0, so a
 * pull-to-refresh starts the paging over.
 */
package com.lordarix.duanju.ui.activity

import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.net.rxHttpRequestCallBack
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.member.VipRechargeListBean
import com.lordarix.duanju.databinding.ActivityVipRechargeListBinding
import com.lordarix.duanju.databinding.ItemVipRechargeOrderBinding
import http.HttpRequest
import http.toAwaitRes
import unnamed.setThrottledClickListener

/** The user's VIP purchases (/app/vipRechargeList, the VIP page's "开通记录"), paged by pulling. */
@Route(path = "/app/vipRechargeList")
class VipRechargeListActivity :
    BaseActivity<VipRechargeListActivity.VipRechargeListViewModel, ActivityVipRechargeListBinding>(R.layout.activity_vip_recharge_list) {

    class VipRechargeListViewModel : BaseViewModel() {
        /** One page of the orders (a failed page answers none). */
        fun load(page: Int, lastId: Int): LiveData<VipRechargeListBean> = rxHttpRequestCallBack {
            requestCode = NetUrl.VIP_OREDR_LIST
            onRequest = {
                iAwaitLiveData?.value = HttpRequest.get(NetUrl.VIP_OREDR_LIST).applyDefaults()
                    .add("page", page).add("last_id", lastId).toAwaitRes<VipRechargeListBean>().await()
            }
            // A failure still emits a value: a bean carrying only the requested page. The observer
            // therefore gets an answer for every load, not only for successful ones.
            onError = { iAwaitLiveData?.value = VipRechargeListBean(page = page) }
        }
    }

    /** Paging of the server: the last order id and page answered. */
    @JvmField var lastId: Int = 0
    @JvmField var page: Int = 0

    override fun statPageName(): String = "page_vip_recharge_list"

    override fun initView() {
        binding.ivBack.setThrottledClickListener { finish() }
        binding.rvOrders.linear().setup {
            addType<VipRechargeListBean.Order>(R.layout.item_vip_recharge_order)
            onBind { getBinding<ItemVipRechargeOrderBinding>().item = getModel() }
        }
    }

    override fun initData() {
        binding.pageRefresh.onRefresh {
            // Index 1 is a fresh start. Without this reset, a lastId left from earlier scrolling
            // would make the server continue after the old last order.
            if (index == 1) lastId = 0
            viewModel.load(index, lastId).observe(this@VipRechargeListActivity, VipRechargeListObserver(this, this@VipRechargeListActivity))
        }
        // Runs the refresh once as the page opens, so the first page loads without a pull.
        binding.pageRefresh.onRefresh(binding.pageRefresh)
    }

    override fun showEmptyUi() {
        binding.emptyView.visibility = android.view.View.VISIBLE
    }
}
