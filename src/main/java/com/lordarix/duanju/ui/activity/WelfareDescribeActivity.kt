/*
 * A fixed rules page: the layout carries all of the content. The empty view model exists only to
 * fill BaseActivity's type. The toolbar is hidden, and the layout's own back button goes through
 * onBackPressed.
 */
package com.lordarix.duanju.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.databinding.ActivityWelfareDescribeBinding

/** The welfare rules (/app/welfaredescribe, the welfare tab's "规则"). */
@Route(path = "/app/welfaredescribe")
class WelfareDescribeActivity :
    BaseActivity<WelfareDescribeActivity.DescribeViewModel, ActivityWelfareDescribeBinding>(R.layout.activity_welfare_describe) {

    class DescribeViewModel : BaseViewModel()

    override fun statPageName(): String = "page_welfare_rule"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.ivBack.setOnClickListener { onBackPressed() }
    }
}
