/*
 * Toggles an auto-buy item's checkbox whenever the observed value changes, without reading the
 * value itself. The item is read from itemRef at each change. When its id differs from that of the
 * AutoBuyItem given by holder.d(), nothing happens.
 */
package app.listeners

import androidx.lifecycle.Observer
import autobuy.AutoBuyItem
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.databinding.LayoutAutoBuyItemBinding
import kotlin.jvm.internal.Ref

class AutoBuyObserver(val itemRef: Ref.ObjectRef<Any>,
                      val holder: BindingAdapter.BindingViewHolder,
                      val binding: LayoutAutoBuyItemBinding,
                      val adapter: BindingAdapter) : Observer<String?> {
    override fun onChanged(o: String?) {
        val item = itemRef.element as AutoBuyItem
        if (item.id == (holder.d() as AutoBuyItem).id) {
            // The item's checked flag is flipped first, then the checkbox is set from it. After
            // that, the adapter is told to redraw position holder.c().
            run { item.checked = !item.checked }
            binding.checkBox.isChecked = item.checked
            adapter.notifyItemChanged(holder.c())
        }
    }
}
