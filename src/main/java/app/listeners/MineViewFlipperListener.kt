/*
 * Stops the VIP goods item's flipper as soon as the flip listener reports state 1; other states
 * leave it running.
 */
package app.listeners

import com.lordarix.duanju.databinding.LayoutVipGoodsItemBinding
import com.lordarix.duanju.ui.view.MineViewFipper

class MineViewFlipperListener(private val binding: LayoutVipGoodsItemBinding) :
    MineViewFipper.FlipListener {
    override fun onStateChanged(state: Int) {
        if (state == 1) {
            binding.flipper.stopFlipping()
        }
    }
}
