package com.lordarix.duanju.ui.dialog.todaytask

import activity.AppHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.common.ext.showTipToast
import com.lordarix.duanju.data.response.TodayTaskResult
import com.lordarix.duanju.data.response.TodayTaskWatchAdResult
import com.lordarix.duanju.databinding.DialogTodaytaskBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import com.lordarix.duanju.ui.dialog.signIn.SignInObserver
import com.lordarix.duanju.ui.view.todaytaskview.TodayTaskView
import com.lordarix.duanju.ui.viewmodel.TodayTaskViewModel
import observers.ChangeObserver

/**
 * Today's watch task: its coin stages and the day's total (SignInObserver 1 keeps them in
 * step with the answers), "一键领取" collects the reached stages and shows the coin reward dialog
 * with its ad offer (TodayTaskDialogObserver 0), the piggy bank fills and is claimed once full
 * (ObserverDispatcher 16); a failed load shows the error with a retry (TodayTaskDialogObserver 1).
 */
class TodayTaskDialog : BaseDialogFragment() {

    companion object {
        const val defaultIndex = 0

        /** The piggy bank was claimed (or not): the message is shown and, on success, the button is spent. */
        @JvmStatic
        fun showPiggyBankToast(binding: DialogTodaytaskBinding, result: Pair<Boolean, String>) {
            showTipToast(result.second)
            if (result.first) {
                binding.tvPiggyBank.isEnabled = false
            }
        }

        /** The coins of the ad reward on top of the task's own coins. */
        @JvmStatic
        fun showCoinRewardToast(result: TodayTaskResult, adResult: TodayTaskWatchAdResult) {
            showTipToast("恭喜+${result.coin_value + adResult.coin_value} 金币！")
        }
    }

    @JvmField
    var binding: DialogTodaytaskBinding? = null

    val viewModel by lazy { ViewModelProvider(this)[TodayTaskViewModel::class.java] }

    /** The stages shown, kept in step with each answer. */
    val tasks = ArrayList<TodayTaskView.TaskItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogTodaytaskBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.statusView.showLoading()
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvCollect.setOnClickListener { viewModel.load(true) }
        binding.tvPiggyBank.setOnClickListener { viewModel.claimPiggyBank() }
        viewModel.taskState.observe(viewLifecycleOwner, ChangeObserver(5, this))
        viewModel.state.observe(viewLifecycleOwner, SignInObserver(1, binding, this))
        // The next stage to reach, as a tip over the collect button.
        viewModel.state.observe(viewLifecycleOwner) { (_, state) ->
            state.tasks.firstOrNull { it.status < 2 }?.let {
                binding.taskTip.setTip("再看${it.target - it.progress}部剧+${it.coin}金币", "+${it.coin}金币")
            }
        }
        viewModel.collectResult.observe(viewLifecycleOwner, TodayTaskDialogObserver(this, 0))
        viewModel.loadStatus.observe(viewLifecycleOwner, TodayTaskDialogObserver(this, 1))
        viewModel.piggyBankResult.observe(viewLifecycleOwner, ObserverDispatcher(16, binding))
        viewModel.load()
    }

    /** The piggy bank's fill, and its button while it can be claimed (status 1). */
    fun updatePiggyBank(binding: DialogTodaytaskBinding, coin: Int, limit: Int, status: Int) {
        binding.piggyBankBar.setPiggyBankProgress(coin, limit)
        binding.tvPiggyBank.isEnabled = status == 1
        binding.tvPiggyBank.text = if (status == 2) "今日已领取" else "领取存钱罐"
    }

    override fun onStart() {
        super.onStart()
        AppHelper.setDialogWidthRatio(this, 0.86f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
