/*
 * One observer class serves two LiveData streams of WelfareWebFragment, and the branch value
 * chooses the path. Branch 0 renders the sign-in calendar and finds today's entry by now_date.
 * When the stored day differs, it also opens a SignDialog at most once per day. The dialog's close
 * button is wired to FragmentClickListener2 through shared date and reward refs. Any other branch
 * submits a task list to the task adapter.
 */
package com.lordarix.duanju.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.data.response.SignListBean
import com.lordarix.duanju.ui.view.SignDialog
import app.ui.listener.ActionClickListener
import utils.bindAdapter
import utils.getBindingAdapter
import utils.setLinearLayout
import kotlin.jvm.internal.Ref

class WelfareWebFragmentObserver(
    val fragment: WelfareWebFragment,
    val branch: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val signListBean = value as SignListBean
                when (signListBean.status) {
                    // A status of 1 shows the layout and 2 hides it. Other values leave its
                    // visibility as it is.
                    1 -> fragment.binding.signInLayout.setVisibility(View.VISIBLE)
                    2 -> fragment.binding.signInLayout.setVisibility(View.GONE)
                }
                // The Ref holders let the close listener read today's values later. They stay
                // empty when no entry matches now_date.
                val mReward = Ref.ObjectRef<String>()
                mReward.element = ""
                val mDate = Ref.ObjectRef<String>()
                mDate.element = ""
                var mStatus = 0
                // If several entries share now_date, the last one wins. mStatus stays 0 when none
                // matches.
                signListBean.sign_in_list?.forEach {
                    if (it.sign_in_date == signListBean.now_date) {
                        mReward.element = it.reward.toString()
                        mDate.element = it.day.toString()
                        mStatus = it.status
                    }
                }
                fragment.binding.rvSignInList.setLinearLayout(0, 14)
                fragment.binding.rvSignInList.bindAdapter(
                    SignRecyclerBinder(
                        signListBean,
                        fragment,
                    )
                )
                // A null list is stored as empty.
                fragment.signList = signListBean.sign_in_list.orEmpty()
                fragment.binding.rvSignInList.getBindingAdapter().m(
                    signListBean.sign_in_list
                )
                // The dialog opens only when all three checks pass: the recorded day differs from
                // now_date, status is 1, and today's entry status is 0. That status is also 0 when
                // no entry matches.
                if (signListBean.now_date != ConfigPresenter.kv.decodeString("is_show_new_login_dialog", "") && signListBean.status == 1 && mStatus == 0) {
                    fragment.signDialog = SignDialog(fragment.requireActivity())
                    fragment.signDialog.show()
                    fragment.source = "signin_extra_bonus_popup"
                    with(fragment.signDialog) {
                        signList = signListBean
                        binding.rvSignInList.getBindingAdapter().m(signListBean.sign_in_list)
                        if (signListBean.sign_in_list.isNullOrEmpty()) {
                            binding.tvSignCount.text = "0/7"
                        } else {
                            // For example, 7 entries with 3 of them at status 1 show "3/7".
                            val signCount = signListBean.sign_in_list!!.count { it.status == 1 }
                            val totalCount = signListBean.sign_in_list!!.size
                            binding.tvSignCount.text = "${signCount}/${totalCount}"
                            // 显示今日签到奖励
                            signListBean.sign_in_list!!.forEach {
                                if (it.sign_in_date == signListBean.now_date) {
                                    binding.tvReward.text = it.reward.toString()
                                }
                            }
                        }
                    }
                    // Recording now_date makes the check at the dialog condition fail on later
                    // emissions the same day.
                    ConfigPresenter.setNewLoginDialogDay(signListBean.now_date)
                    fragment.viewModel.track("show", "", mDate.element, mReward.element)
                    // The confirm button uses branch 2 of ActionClickListener. The close button
                    // uses branch 2 of FragmentClickListener2, which falls into that class's
                    // dismiss-and-track path.
                    fragment.signDialog.binding.btnConfirm.setOnClickListener(ActionClickListener(fragment, 2))
                    fragment.signDialog.binding.ivClose.setOnClickListener(
                        FragmentClickListener2(fragment,
                            mDate, mReward, 2))
                }
            }

            else -> {
                // The list elements are passed to the adapter without any type check.
                val list = value as List<*>
                fragment.binding.rvTaskList.getBindingAdapter().m(list)
            }
        }
    }
}
