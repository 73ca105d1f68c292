/*
 * One click listener class serves three screens, and the constructor's branch value chooses the
 * path. Branch 0 tracks and then cancels an appointment item. Branch 1 tracks a liked theater item
 * and then opens its play detail. Any other branch closes the welfare sign dialog and tracks the
 * close. The fragment, item and holder fields are cast differently on each path, so the caller
 * must pass the types that its branch expects.
 */
package com.lordarix.duanju.ui.fragment

import android.view.View
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import com.lordarix.duanju.ui.fragment.MineAppointmentFragment.MineAppointmentViewModel
import tracker.EventTracker
import model.ShortVideoItem
import model.SpannableUtils
import kotlin.jvm.internal.Ref

class FragmentClickListener2(
    val fragment: BaseFragment<*, *>,
    val item: Any,
    val holder: Any,
    val branch: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (branch) {
            0 -> {
                val appointmentFragment = fragment as MineAppointmentFragment
                // Because the item is an ObjectRef, its element is read at click time, so the
                // cancel uses whatever the ref holds then.
                val shortVideoItem = item as Ref.ObjectRef<ShortVideoItem>
                val bindingViewHolder = holder as BindingAdapter.BindingViewHolder
                val action = MineAppointmentCancelAction(shortVideoItem, bindingViewHolder)
                // The tracking event is sent before the view model cancels the item at the
                // holder's current layout position.
                EventTracker.track(
                    "page_reserve-cancel_reserve-click",
                    "page_reserve",
                    ActionType.EVENT_TYPE_CLICK,
                    action
                )
                (appointmentFragment.viewModel as MineAppointmentViewModel).onItemCancel(
                    shortVideoItem.element, bindingViewHolder.getLayoutPosition()
                )
            }

            1 -> {
                val it = item as SpannableUtils
                val bindingViewHolder = holder as BindingAdapter.BindingViewHolder
                val action = MineLikeItClickAction(it, bindingViewHolder)
                EventTracker.track(
                    "page_like-theater-click",
                    "page_like",
                    ActionType.EVENT_TYPE_CLICK,
                    action
                )
                // This opens the player for the clicked item's id, title and cover.
                ShortVideoActivity2.ShortVideoRouter.openPlayDetail(
                    it.id, 11, it.title, "",
                    it.cover, 0, true
                )
            }


            else -> {
                // Branch 2 from WelfareWebFragmentObserver lands here. Here item and holder are
                // the date and reward refs that the observer filled before it showed the dialog.
                val welfareFragment = fragment as WelfareWebFragment
                val mDate = item as Ref.ObjectRef<String>
                val mReward = holder as Ref.ObjectRef<String>
                // The dialog is dismissed before the close is tracked with the day and reward.
                welfareFragment.signDialog.dismiss()
                welfareFragment.viewModel.track("click", "close", mDate.element, mReward.element)
            }
        }
    }
}
