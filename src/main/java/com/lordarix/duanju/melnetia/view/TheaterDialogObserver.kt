/*
 * One LiveData observer class serves three uses, picked by type. first and second carry whatever
 * each use needs. Type 0 builds and shows a VIP gifts tip dialog from the emitted data and puts it
 * in a shared Ref holder. Type 1 handles a share result on the short video screen and then drops
 * the activity's observers, so it acts only once. Any other type fills the today task dialog from
 * TodayTaskData and starts four one second animations, for progress, score, count and rate.
 */
package com.lordarix.duanju.melnetia.view

import android.animation.FloatEvaluator
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import anim.AnimatorUpdateDispatcher
import animator.CountUpdateDispatcher
import com.airbnb.lottie.o_2
import com.lordarix.duanju.app.vip.VipGiftsTipDialog
import com.lordarix.duanju.databinding.DialogTodaytaskBinding
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.dialog.todaytask.TodayTaskDialog
import com.lordarix.duanju.ui.viewmodel.ShortVideoViewModel
import gift.VipGiftsData
import app.util2.AnimationUpdateHandler
import kotlin.jvm.internal.Ref
import result.ApiError
import task.TodayTaskData

/**
 * first and second are cast differently in each branch, so a value that does not match type throws
 * ClassCastException.
 */
class TheaterDialogObserver(
    @JvmField val type: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (type) {
            0 -> {
                val tipDialog = first as Ref.ObjectRef<VipGiftsTipDialog?>
                val fragment: TheaterFragment = second as TheaterFragment
                val lastChargeMoreGiftsBean = t as VipGiftsData
                val vipGiftsTipDialog = VipGiftsTipDialog(lastChargeMoreGiftsBean)
                vipGiftsTipDialog.callback = vipGiftsDialogCallback(fragment)
                vipGiftsTipDialog.show(fragment.childFragmentManager, "vip_gifts_dialog")
                // Assigning after show leaves the Ref pointing at the newly shown dialog and
                // replaces any earlier value it held.
                tipDialog.element = vipGiftsTipDialog
            }
            1 -> {
                val activity = first as ShortVideoActivity2
                val liveData = second as LiveData<*>
                // Only a result that is not an ApiError marks the market check pending and bumps
                // share_num. A null count counts as 0, so null becomes 1 and 4 becomes 5.
                if (t !is ApiError) {
                    activity.pendingMarketCheck = true
                    val detail = (activity.viewModel as ShortVideoViewModel).theaterDetail.value
                    if (detail != null) {
                        detail.share_num = (detail.share_num ?: 0) + 1
                        detail.syncShare()
                    }
                }
                // This runs for errors too. It removes every observer the activity owns on this
                // LiveData, so only the first emission is handled.
                liveData.removeObservers(activity)
            }
            else -> {
                val binding = first as DialogTodaytaskBinding
                val dialog2 = second as TodayTaskDialog
                val taskList = t as TodayTaskData
                binding.setData(taskList)
                // Clearing before addAll makes a repeated emission replace the task list instead
                // of appending to it.
                dialog2.tasks.clear()
                dialog2.tasks.addAll(taskList.taskItems)
                binding.todayTaskView.setTaskList(dialog2.tasks)
                // Progress is computed from the refreshed list and truncated by toInt, so 66.7
                // becomes 66.
                binding.todayTaskView.updateProgress(dialog2.taskViewModel.calculateProgress(dialog2.tasks).toInt())

                dialog2.updatePiggyBank(binding, taskList.piggyBankAmount, taskList.piggyBankLimit, taskList.piggyBankStatus)

                // startProgress and progress are read after updateProgress, so the bar animates
                // between whatever values that call left.
                ValueAnimator.ofFloat(binding.todayTaskView.startProgress, binding.todayTaskView.progress).run {
                    setDuration(1000L)
                    setEvaluator(FloatEvaluator())
                    setInterpolator(AccelerateDecelerateInterpolator())
                    addUpdateListener(o_2(1, binding))
                    start()
                }

                // Score and count each count up from 0 to their final value over 1000 ms with an
                // ease in and ease out curve.
                ValueAnimator.ofInt(0, taskList.score).run {
                    setDuration(1000L)
                    setEvaluator(IntEvaluator())
                    setInterpolator(AccelerateDecelerateInterpolator())
                    addUpdateListener(AnimatorUpdateDispatcher(1, binding))
                    start()
                }

                ValueAnimator.ofInt(0, taskList.count).run {
                    setDuration(1000L)
                    setEvaluator(IntEvaluator())
                    setInterpolator(AccelerateDecelerateInterpolator())
                    addUpdateListener(CountUpdateDispatcher(1, binding))
                    start()
                }

                // rate is scaled by 100 before animating, so a rate of 0.35 runs from 0 to 35.0.
                ValueAnimator.ofFloat(0F, (taskList.rate * 100).toFloat()).run {
                    setDuration(1000L)
                    setEvaluator(FloatEvaluator())
                    setInterpolator(AccelerateDecelerateInterpolator())
                    addUpdateListener(AnimationUpdateHandler(1, binding))
                    start()
                }
            }
        }
    }
}
