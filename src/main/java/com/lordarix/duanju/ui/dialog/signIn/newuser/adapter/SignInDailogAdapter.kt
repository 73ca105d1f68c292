/*
 * Fills each cell of the sign-in grid from a SignInTask through the item_sign_in_task_newuser
 * binding: its day label, its coins and its claim state.
 */
package com.lordarix.duanju.ui.dialog.signIn.newuser.adapter

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.vm.SignInTaskState
import com.lordarix.duanju.databinding.ItemSignInTaskNewuserBinding
import w6.SignInTask

/** The sign-in dialog's day grid: per day its number, its coins and whether it is signed. */
class SignInDailogAdapter : BindingAdapter() {
    init {
        addType<SignInTask>(R.layout.item_sign_in_task_newuser)
        onBind {
            val task = getModel<SignInTask>()
            val itemBinding = getBinding<ItemSignInTaskNewuserBinding>()
            // Today's cell shows "今天" in place of its day number.
            itemBinding.tvDay.text = if (task.isToday) "今天" else "第${task.day}天"
            itemBinding.tvCoin.text = "+${task.coin}"
            itemBinding.tvState.text = when (task.state) {
                SignInTaskState.CheckIN -> "已领取"
                SignInTaskState.Missed -> "已错过"
                else -> "待领取"
            }
            // Only checked-in days are selected, so the layout can style claimed cells
            // differently.
            itemBinding.root.isSelected = task.state == SignInTaskState.CheckIN
        }
    }
}
