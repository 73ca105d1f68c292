/*
 * Sets up the sign-in dialog's reward list so that each SignListInfoBean becomes one grid cell. On
 * every bind it fills the reward text, picks colours, backgrounds and the day label from the
 * item's status, and then applies the "today" styling when the item's sign_in_date equals the
 * dialog's current date. Day-7 cells show the Special set of views and all other cells show the
 * regular set. Binding reads dialog.signList and dialog.binding, so both must be ready before
 * items bind.
 */
package com.lordarix.duanju.ui.view

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.models
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.SignListInfoBean
import com.lordarix.duanju.databinding.LayoutDialogSignInItemBinding

/**
 * Implementing Function2 lets an instance be passed where a (BindingAdapter, RecyclerView) -> Unit
 * setup block is expected; the dialog is kept for its date and its list's layout manager.
 */
class SignDialogInitAdapter(private val dialog: SignDialog) :
    Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(
        adapter: BindingAdapter,
        recyclerView: RecyclerView,
    ) {
        with(adapter) {
            // Registers the only item type, so every model must be a SignListInfoBean, which the
            // span lookup below also assumes.
            addType<SignListInfoBean>(R.layout.layout_dialog_sign_in_item)
            onBind {
                val model = getModel<SignListInfoBean>()

                val binding = getBinding<LayoutDialogSignInItemBinding>()

                // Both view sets get the same text because only one set is shown (see the day-7
                // toggle); a reward of 50 shows "+50".
                binding.tvRacing.text = "+${model.reward}"
                binding.tvRacingSpecial.text = "+${model.reward}"

                // Status 0 gives red reward text and 1 gives orange; any other status sets no
                // colour here.
                when (model.status) {
                    0 -> {
                        binding.tvRacing.setTextColor(
                            Color.parseColor("#FD344B"),
                        )

                        binding.tvRacingSpecial.setTextColor(
                            Color.parseColor("#FD344B"),
                        )
                    }

                    1 -> {
                        binding.tvRacing.setTextColor(
                            Color.parseColor("#D16A00"),
                        )

                        binding.tvRacingSpecial.setTextColor(
                            Color.parseColor("#D16A00"),
                        )
                    }
                }

                // Status 0 labels the cell with its day number, so day 3 shows 第3天; status 1
                // replaces the label with 已领取.
                when (model.status) {
                    0 -> {
                        binding.imgBg.setBackgroundResource(R.drawable.ic_day_reward)

                        binding.imgBgSpecial.setBackgroundResource(R.drawable.ic_day_reward)

                        binding.tvDay.text = "第${model.day}天"
                        binding.tvDay.setTextColor(
                            Color.parseColor("#666666"),
                        )

                        binding.tvDaySpecial.text = "第${model.day}天"
                        binding.tvDaySpecial.setTextColor(
                            Color.parseColor("#666666"),
                        )
                    }

                    1 -> {
                        binding.imgBg.setBackgroundResource(R.drawable.ic_reward_received)

                        binding.imgBgSpecial.setBackgroundResource(R.drawable.ic_reward_received)

                        binding.tvDay.text = "已领取"
                        binding.tvDay.setTextColor(
                            Color.parseColor("#D16A00"),
                        )

                        binding.tvDaySpecial.text = "已领取"
                        binding.tvDaySpecial.setTextColor(
                            Color.parseColor("#D16A00"),
                        )
                    }
                }

                // This runs after both status blocks so that today's colours, label and
                // backgrounds override them. If signList is null, nowDate is null and the check
                // can only match a null sign_in_date.
                val nowDate = dialog.signList?.now_date
                if (model.sign_in_date == nowDate) {
                    binding.tvRacing.setTextColor(
                        Color.parseColor("#FFFFFF"),
                    )

                    binding.tvRacingSpecial.setTextColor(
                        Color.parseColor("#FFFFFF"),
                    )

                    binding.tvDay.text = "今天"
                    binding.tvDay.setTextColor(
                        Color.parseColor("#FD344B"),
                    )

                    binding.tvDaySpecial.text = "今天"
                    binding.tvDaySpecial.setTextColor(
                        Color.parseColor("#FD344B"),
                    )

                    binding.imgBg.setBackgroundResource(R.drawable.ic_day_today)

                    binding.imgBgSpecial.setBackgroundResource(R.drawable.ic_day_today)

                    binding.tvDay.setBackgroundResource(R.drawable.ic_day_today_text_bg)

                    binding.tvDaySpecial.setBackgroundResource(R.drawable.ic_day_today_text_bg)

                    binding.imgSignStatus.setBackgroundResource(R.mipmap.ic_reward_today)
                } else {
                    // Passing 0 removes the label background, which clears the today background a
                    // recycled view may still carry.
                    binding.tvDay.setBackgroundResource(0)

                    binding.tvDaySpecial.setBackgroundResource(0)

                    binding.imgSignStatus.setBackgroundResource(R.mipmap.ic_reward_non_today)
                }

                // The width is changed on this object and written back at the end of the bind.
                val lp = binding.itemRoot.layoutParams as ViewGroup.MarginLayoutParams
                // Day 7 uses the dp_72 width; every other day uses dp_73.
                if (model.day == 7) {
                    lp.width = binding.itemRoot.context.resources.getDimensionPixelSize(R.dimen.dp_72)
                } else {
                    lp.width = binding.itemRoot.context.resources.getDimensionPixelSize(R.dimen.dp_73)
                }

                // isInvisible hides the views but keeps their space, so the cell layout does not
                // shift when the sets swap.
                if (model.day == 7) {
                    binding.imgBg.isInvisible = true

                    binding.tvDay.isInvisible = true
                    binding.tvRacing.isInvisible = true

                    binding.imgBgSpecial.isInvisible = false

                    binding.tvDaySpecial.isInvisible = false
                    binding.tvRacingSpecial.isInvisible = false

                    // The day-7 item spans two grid columns
                    val lm = dialog.binding.rvSignInList.layoutManager
                    (lm as HoverGridLayoutManager).spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            // The lookup is replaced each time a day-7 cell binds and reads the
                            // list's models when it is called, not when it is created; the day-7
                            // position spans 2 columns and every other position spans 1.
                            override fun getSpanSize(position: Int): Int {
                                // This throws if the RecyclerView has no models when the grid asks
                                // for a span size.
                                val models = dialog.binding.rvSignInList.models!!

                                val model = models[position] as SignListInfoBean
                                if (model.day == 7) {
                                    return 2
                                }
                                return 1
                            }
                        }
                } else {
                    binding.imgBg.isInvisible = false

                    binding.tvDay.isInvisible = false
                    binding.tvRacing.isInvisible = false

                    binding.imgBgSpecial.isInvisible = true

                    binding.tvDaySpecial.isInvisible = true
                    binding.tvRacingSpecial.isInvisible = true
                }

                // Assigning the params back requests a new layout, so the new width takes effect.
                binding.itemRoot.layoutParams = lp
            }
        }
    }
}
