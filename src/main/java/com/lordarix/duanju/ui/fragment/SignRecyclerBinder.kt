/*
 * Registers the sign-in cell type on the adapter it is given and binds each day from its
 * SignListInfoBean, comparing it with the shared SignListBean's now_date. The steps run in order,
 * so the today check comes after the status colours and overrides them.
 */
package com.lordarix.duanju.ui.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.R
import com.lordarix.duanju.data.response.SignListBean
import com.lordarix.duanju.data.response.SignListInfoBean
import com.lordarix.duanju.databinding.LayoutWlfareSignInItemBinding

/**
 * Sets up the welfare page's sign-in calendar list (rvSignInList): one cell per day with its coin
 * or done icon, "今天" on the day equal to [signListBean].now_date and no connector after day 7.
 */
class SignRecyclerBinder(
    private val signListBean: SignListBean,
    private val fragment: WelfareWebFragment,
) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        with(adapter) {
            addType<SignListInfoBean>(R.layout.layout_wlfare_sign_in_item)
            onBind {
                val infoBean = getModel<SignListInfoBean>()
                val bind = getBinding<LayoutWlfareSignInItemBinding>()
                bind.tvDay.text = "${infoBean.day}天"
                // status 1 picks the done icon and its colour; any other value gets the coin.
                if (infoBean.status == 1) {
                    bind.ivCoin.setBackgroundResource(R.mipmap.welfare_sign_done)
                    bind.tvDay.setTextColor(Color.parseColor("#D16A00"))
                } else {
                    bind.ivCoin.setBackgroundResource(R.mipmap.welfare_sign_coin)
                    bind.tvDay.setTextColor(Color.parseColor("#999999"))
                }
                // For today, the day text and colour are replaced. Example: day 3 signed today
                // shows the done icon with a red "今天" on the selected background.
                if (infoBean.sign_in_date == signListBean.now_date) {
                    bind.tvDay.text = "今天"
                    bind.tvDay.setTextColor(Color.parseColor("#FD344B"))
                    bind.tvDay.setBackgroundResource(R.drawable.sign_day_bg_selected)
                } else {
                    // Recycled cells get the unselected background back.
                    bind.tvDay.setBackgroundResource(R.drawable.sign_day_bg_unselected)
                }
                // Every other day sets the line visible again, so a recycled cell from day 7 shows
                // it.
                bind.viewLine.visibility = if (infoBean.day == 7) View.GONE else View.VISIBLE
            }
        }
    }
}
