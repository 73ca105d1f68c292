/*
 * Stops the bound item's flipper once the state reports 1. Other states are ignored, and nothing
 * here restarts it.
 */
package app.listeners

import com.lordarix.duanju.databinding.LayoutVipGoodsItemBinding
import com.lordarix.duanju.ui.view.MineViewFipper

class VipFlipperListener(val binding: LayoutVipGoodsItemBinding) : MineViewFipper.FlipStateListener {
    override fun onStateChanged(state: Int) {
        if (state == 1) {
            binding.flipper.stopFlipping();
        }
    }
}
