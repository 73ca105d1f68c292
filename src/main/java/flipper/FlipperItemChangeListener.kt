package flipper

import com.lordarix.duanju.databinding.LayoutDialogVipGoodsItemBinding

/** Runs on each flip of a goods card: the newly shown child gets the card's current values. */
class FlipperItemChangeListener(private val binding: LayoutDialogVipGoodsItemBinding) : () -> Unit {
    override fun invoke() {
        binding.executePendingBindings()
    }
}
