/*
 * Fills one VIP rights row from holder.d() cast to VipRightsBean: loads its image into
 * ivRightsIcon with argument 30 and copies desc and title into the text views. A holder whose item
 * is not a VipRightsBean throws ClassCastException at the cast.
 */
package com.lordarix.duanju.ui.activity

import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.VipRightsBean
import com.lordarix.duanju.databinding.LayoutVipRightsItemBinding
import image.ImageLoader

object RightsOnBind :
  Function1<BindingAdapter.BindingViewHolder, Unit> {
  override fun invoke(holder: BindingAdapter.BindingViewHolder) {
    // Reuse the holder's cached binding, creating and caching it on first bind
    @Suppress("UNCHECKED_CAST")
    val binding: LayoutVipRightsItemBinding = holder.d_3 as LayoutVipRightsItemBinding? ?: let {
        val bound = LayoutVipRightsItemBinding.bind(holder.itemView)
        holder.d_3 = bound
        bound
      }
    val model: VipRightsBean = holder.d() as VipRightsBean
    ImageLoader.loadImage(binding.ivRightsIcon, model.image, null, 30)
    binding.tvDesc.text = model.desc
    binding.tvTitle.text = model.title
  }
}
