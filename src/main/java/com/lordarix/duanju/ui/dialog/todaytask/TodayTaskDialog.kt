package com.lordarix.duanju.ui.dialog.todaytask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.lib.base_module.api.NetUrl
import com.lib.base_module.baseUI.BaseViewModel
import com.lib.base_module.baseUI.ObserverDispatcher
import com.lib.base_module.net.rxHttpRequest
import com.lib.common.ext.showTipToast
import com.lordarix.duanju.data.response.TodayTaskResult
import com.lordarix.duanju.data.response.TodayTaskWatchAdResult
import com.lordarix.duanju.databinding.DialogTodaytaskBinding
import com.lordarix.duanju.ui.dialog.base.BaseDialogFragment
import observers.ChangeObserver
import rxhttp.RxHttp
import rxhttp.toAwaitResponse
import v4.TodayTaskState

/**
 * Daily watch-drama task: loads the task (DAILY_WATCH_DRAMA_TASK_INFO) and shows it once it is
 * finished (ChangeObserver 5); "领取" collects its coins (TODAY_TASK_COIN_COLLECTION), "看广告翻倍"
 * the extra coins (TODAY_TASK_WATCH_AD_COIN_COLLECTION, toast by ObserverDispatcher 17), and the
 * piggy bank is claimed with TODAY_TASK_PIGGY_BANK_GET (toast by ObserverDispatcher 16).
 */
class TodayTaskDialog : BaseDialogFragment() {

    class TodayTaskViewModel : BaseViewModel() {
        val taskState = MutableLiveData<TodayTaskState>()
        val collectResult = MutableLiveData<TodayTaskResult>()
        val rewardEvent = MutableLiveData<TodayTaskWatchAdResult>()
        val piggyBankResult = MutableLiveData<Pair<Boolean, String>>()

        fun loadTask() {
            rxHttpRequest {
                requestCode = NetUrl.DAILY_WATCH_DRAMA_TASK_INFO
                onRequest = {
                    taskState.value = RxHttp.get(NetUrl.DAILY_WATCH_DRAMA_TASK_INFO)
                        .toAwaitResponse<TodayTaskState>().await()
                }
            }
        }

        fun collectCoins() {
            rxHttpRequest {
                requestCode = NetUrl.TODAY_TASK_COIN_COLLECTION
                onRequest = {
                    collectResult.value = RxHttp.postForm(NetUrl.TODAY_TASK_COIN_COLLECTION)
                        .toAwaitResponse<TodayTaskResult>().await()
                }
            }
        }

        fun collectAdCoins() {
            rxHttpRequest {
                requestCode = NetUrl.TODAY_TASK_WATCH_AD_COIN_COLLECTION
                onRequest = {
                    rewardEvent.value = RxHttp.postForm(NetUrl.TODAY_TASK_WATCH_AD_COIN_COLLECTION)
                        .toAwaitResponse<TodayTaskWatchAdResult>().await()
                }
            }
        }

        fun claimPiggyBank() {
            rxHttpRequest {
                requestCode = NetUrl.TODAY_TASK_PIGGY_BANK_GET
                onRequest = {
                    RxHttp.postForm(NetUrl.TODAY_TASK_PIGGY_BANK_GET).toAwaitResponse<Any?>().await()
                    piggyBankResult.value = true to "存钱罐金币已领取"
                }
                onError = { piggyBankResult.value = false to (it.message ?: "领取失败") }
            }
        }
    }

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

    lateinit var viewModel: TodayTaskViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[TodayTaskViewModel::class.java]
        val binding = DialogTodaytaskBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.statusView.showLoading()
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvCollect.setOnClickListener { viewModel.collectCoins() }
        binding.tvPiggyBank.setOnClickListener { viewModel.claimPiggyBank() }
        viewModel.taskState.observe(viewLifecycleOwner) {
            binding.tvMessage.text = it.message
        }
        viewModel.taskState.observe(viewLifecycleOwner, ChangeObserver(5, this))
        viewModel.collectResult.observe(viewLifecycleOwner) { result ->
            showTipToast("恭喜+${result.coin_value} 金币！")
            binding.tvCollect.isEnabled = false
            binding.tvWatchAd.visibility = View.VISIBLE
            binding.tvWatchAd.setOnClickListener { viewModel.collectAdCoins() }
            viewModel.rewardEvent.observe(viewLifecycleOwner, ObserverDispatcher(17, result))
        }
        viewModel.piggyBankResult.observe(viewLifecycleOwner, ObserverDispatcher(16, binding))
        viewModel.loadTask()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
