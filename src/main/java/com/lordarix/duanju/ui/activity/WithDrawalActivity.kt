/*
 * Lets the user pick a withdrawal amount and withdraw it. initView sets up the amount,
 * second-channel and rules lists and wires the bind and withdraw buttons. initObserver hands the
 * view model's data to the shared observers, and initData starts the load. The chosen amount lives
 * in selected and is mirrored in each item's checked flag. onMoneyInfoLoaded preselects the first
 * usable amount, and the withdraw button reads bound and selected at the moment of the tap.
 */
package com.lordarix.duanju.ui.activity

import androidx.fragment.app.DialogFragment
import app.listeners.MultiObserver
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lib.base_module.baseUI.ObserverDispatcher2
import com.lib.common.ext.showToast
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.data.response.WithDrawalMoneyInfo
import com.lordarix.duanju.databinding.ActivityWithDrawalBinding
import com.lordarix.duanju.databinding.ItemUiaAmountBinding
import com.lordarix.duanju.ui.dialog.UnBindTipDialog
import com.lordarix.duanju.ui.viewmodel.WithDrawalViewModel

/**
 * Cash withdrawal: cash balance, the bound Alipay account, the amounts that can be
 * withdrawn to Alipay or WeChat, the rules, and the withdraw button. The data is shown by
 * MultiObserver (bound accounts), ObserverDispatcher2 case 28 (amounts), ActivityDataObserver's
 * default branch (balance) and ActivityUpdateObserver's last branch (finished withdrawal).
 */
class WithDrawalActivity :
    BaseActivity<WithDrawalViewModel, ActivityWithDrawalBinding>(R.layout.activity_with_drawal) {

    /** True once an Alipay account is bound. */
    @JvmField
    var bound = false

    /** 1 when the bound account may be changed. */
    @JvmField
    var changeBind = 0

    /**
     * Amounts behind rvZfb; nothing in this class assigns it. While it is null, select only
     * records the choice and onMoneyInfoLoaded does nothing.
     */
    var zfbList: ArrayList<WithDrawalMoneyInfo>? = null
    var stageDialog: DialogFragment? = null
    /**
     * The amount the withdraw button sends; it stays null until an amount is selected.
     */
    private var selected: WithDrawalMoneyInfo? = null

    override fun statPageName(): String = "page_withdrawal"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        binding.titleBar.tvTitle.text = "提现"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.rvZfb.linear(androidx.recyclerview.widget.RecyclerView.HORIZONTAL).setup {
            addType<WithDrawalMoneyInfo>(R.layout.item_uia_amount)
            onBind {
                val info = getModel<WithDrawalMoneyInfo>()
                val row = getBinding<ItemUiaAmountBinding>()
                row.tvAmount.text = "${info.money}元"
                // checked marks the chosen row. Only status 1 rows are enabled, which matches the
                // click guard below.
                row.tvAmount.isSelected = info.checked
                row.tvAmount.isEnabled = info.status == 1
            }
            onClick(R.id.tv_amount) {
                val info = getModel<WithDrawalMoneyInfo>()
                // Rows with any other status ignore taps.
                if (info.status == 1) select(info)
            }
        }
        // These amounts are display only: no checked state and no click handler.
        binding.rvWx.linear(androidx.recyclerview.widget.RecyclerView.HORIZONTAL).setup {
            addType<WithDrawalMoneyInfo>(R.layout.item_uia_amount)
            onBind {
                val info = getModel<WithDrawalMoneyInfo>()
                getBinding<ItemUiaAmountBinding>().tvAmount.text = "${info.money}元"
            }
        }
        binding.rvRules.linear().setup {
            // Each rule is a String row drawn with the amount item layout.
            addType<String>(R.layout.item_uia_amount)
            onBind { getBinding<ItemUiaAmountBinding>().tvAmount.text = getModel<String>() }
        }
        binding.bindButton.setOnClickListener {
            // Not bound: authorization starts at once. Bound with changeBind 1: a confirm dialog
            // comes first. Bound with any other changeBind: the tap does nothing.
            if (!bound) {
                viewModel.authorize(this)
            } else if (changeBind == 1) {
                // Another account replaces the bound one after the user confirms.
                UnBindTipDialog(this).apply {
                    type = 2
                    titleText = "更换支付宝账号"
                    message = "更换后将提现到新授权的支付宝账号"
                    confirmText = "去授权"
                    onConfirm = { viewModel.authorize(this@WithDrawalActivity) }
                }.show()
            }
        }
        binding.tvWithdraw.setOnClickListener {
            val info = selected
            // Checks run in order, so an unbound account is reported even when an amount is
            // already selected.
            when {
                !bound -> showToast("请先绑定支付宝")
                info == null -> showToast("请选择提现金额")
                else -> viewModel.withdraw(info.id, info.money, 2)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.bindInfo.observe(this, MultiObserver(12, this))
        viewModel.moneyInfo.observe(this, ObserverDispatcher2(28, this))
        viewModel.userInfo.observe(this, ActivityDataObserver(this, 10))
        viewModel.withdrawResult.observe(this, ActivityUpdateObserver(this, 15))
        // The income page shows its cash records after a withdrawal.
        viewModel.withdrawResult.observe(this) { setResult(RESULT_OK) }
        // bound is read when the result arrives. Only a rebind, where an account was already
        // bound, shows the success dialog; a first binding shows nothing here.
        viewModel.bindResult.observe(this) {
            if (bound) {
                UnBindTipDialog(this).apply {
                    type = 1
                    titleText = "换绑成功"
                    message = "之后的提现将转入新绑定的支付宝账号"
                    confirmText = "我知道了"
                }.show()
            }
        }
    }

    override fun initData() {
        viewModel.refreshData()
    }

    /** The amounts are shown: the first one that can be chosen is selected. */
    fun onMoneyInfoLoaded() {
        // E.g. statuses [0, 1, 1] select the second amount. If no amount has status 1, nothing is
        // selected and selected keeps its earlier value.
        zfbList?.firstOrNull { it.status == 1 }?.let { select(it) }
    }

    private fun select(info: WithDrawalMoneyInfo) {
        // Compares by identity: exactly the passed instance is checked and every other row is
        // unchecked, so only one amount is ever marked.
        zfbList?.forEach { it.checked = it === info }
        selected = info
        // Refreshes the whole list, because the position of the previously checked row is not
        // tracked.
        binding.rvZfb.adapter?.notifyDataSetChanged()
    }

    override fun showLoadingUi() {
        // Loading and error states are drawn in stateView instead of the base class UI.
        binding.stateView.showLoading()
    }

    override fun showErrorUi(errMessage: String) {
        binding.stateView.showError(errMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
