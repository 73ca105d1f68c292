/*
 * Binds one theater tab-list item view to a TabListNormal3cWithTopItemVM through the androidx data
 * binding runtime. The constructor maps nine views and calls invalidateAll, and setVm marks the VM
 * as changed; both set dirty bits and request a rebind. executeBindings later takes and clears
 * those bits under the object lock. It reads the VM once and pushes the title, cover, tag icon,
 * watch count and a formatted hot count into the views.
 */
package com.lordarix.duanju.databinding

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import bindingadapter.ImageAdapters
import bindingadapter.ViewAdapters
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lordarix.duanju.melnetia.model.TabListNormal3cWithTopItemVM
import com.lordarix.duanju.ui.view.TagImageView
import java.math.BigDecimal
import java.math.RoundingMode
import tagadapter.TagAdapters

class ItemTheaterTablistNormalWithVipBindingImpl : ItemTheaterTablistNormalWithVipBinding {
    /**
     * Bit 0x1 marks a new VM and bit 0x2 a full invalidation; starting at -1 keeps every bit set
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Fills nine view slots: index 0 is the root layout, 1 to 5 are the tagged views cleared
     * below, and 6 to 8 come through the id table in sViewsWithIds.
     */
    constructor(
        bindingComponent: androidx.databinding.DataBindingComponent?,
        root: View
    ) : this(
        bindingComponent,
        root,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds)
    )

    private constructor(
        bindingComponent: androidx.databinding.DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent, root,
        bindings[1] as TagImageView,
        bindings[2] as TagImageView,
        bindings[7] as LinearLayout,
        bindings[3] as TextView,
        bindings[8] as TextView,
        bindings[6] as RecyclerView,
        bindings[4] as TextView,
        bindings[5] as TextView
    ) {
        this.ivCover.setTag(null)
        this.ivTag.setTag(null)
        (bindings[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        this.tvHot.setTag(null)
        this.tvTitle.setTag(null)
        this.tvWatch.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; the VM is still reread
                // because executeBindings tests the 0x3 mask, which covers 0x2.
                mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // Only variable id 16 is accepted, as the VM; any other id returns false so the caller
        // knows nothing was applied.
        if (16 == variableId) {
            setVm(variable as com.lordarix.duanju.melnetia.model.TabListNormal3cWithTopItemVM?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    override fun setVm(
        Vm: TabListNormal3cWithTopItemVM?
    ) {
        this.mVm = Vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so updates arrive only through setVm or
        // invalidateAll.
        return false
    }

    override fun executeBindings() {
        // Copies and clears the flags in one locked step, so a change made during binding sets
        // fresh bits and schedules another pass.
        var dirtyFlags = synchronized(this) {
                val dirtyFlags = mDirtyFlags
                mDirtyFlags = 0
                dirtyFlags
        }
        var vmTitle: String? = null
        var vmCoverUrl: String? = null
        var vmWatchNum: String? = null
        var vmHotInt = 0
        var vmTagUrl: String? = null
        var vmHot: Int? = null
        var vmTagIconUrl: String? = null
        val vm = mVm
        // With a null VM every value stays null and safeUnbox turns the null hot count into 0, so
        // the item shows 0 with the suffix.
        if ((dirtyFlags and 0x3L) != 0L) {

                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle()
                    // read vm.imgUrl
                    vmCoverUrl = vm.getImgUrl()
                    // read vm.watchNum
                    vmWatchNum = vm.getWatchNum()
                    // read vm.tagUrl
                    vmTagUrl = vm.getTagUrl()
                    // read vm.hot
                    vmHot = vm.getHot()
                    // read vm.tag_url
                    vmTagIconUrl = vm.getTag_url()
                }


                // read safeUnbox(vm.hot)
                vmHotInt = androidx.databinding.ViewDataBinding.safeUnbox(vmHot)
        }
        // The 8f cover radius is applied only on a full invalidation, not on each VM change.
        if ((dirtyFlags and 0x2L) != 0L) {
            ViewAdapters.setRadius(this.ivCover, 8.0f)
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            TagAdapters.setTagUrl(this.ivCover, vmTagUrl, 18)
            ImageAdapters.loadImage(
                this.ivCover,
                vmCoverUrl,
                null,
                null,
                null,
                null
            )
            // A null URL leaves the tag view untouched, and loading is skipped for a destroyed
            // Activity context, while a non-Activity context always loads.
            val loadTagImage = { view: ImageView, imageUrl: String? ->
                if (imageUrl != null) {
                    // skip loading into a destroyed activity
                    if (view.context !is Activity || !(view.context as Activity).isDestroyed) {
                        var request = Glide.with(view.context)
                            .load(imageUrl)
                        val skipMemory: Boolean? = null
                        if (skipMemory == true) {
                            request = request.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                        }
                        ImageAdapters.prepareView(view)
                        val placeholderRequest = request
                            .placeholder(2131099737)
                        ImageAdapters.prepareView(view)
                        placeholderRequest
                            .error(2131099737)
                            .into(view)
                    }
                }
            }
            loadTagImage(this.ivTag, vmTagIconUrl)
            // Counts are truncated to one decimal per band: 999 gives 999, 1234 gives 1.2k, 12345
            // gives 1.2w and 150000000 gives 1.5亿, each followed by 热度; negative values stay in
            // the first band.
            this.tvHot.setText(
                if (vmHotInt < 1000) vmHotInt.toString() + "热度"
                else if (vmHotInt < 10000) BigDecimal(vmHotInt).divide(BigDecimal(1000), 1, RoundingMode.DOWN).toString() + "k热度"
                else if (vmHotInt < 100000000) BigDecimal(vmHotInt).divide(BigDecimal(10000), 1, RoundingMode.DOWN).toString() + "w热度"
                else BigDecimal(vmHotInt).divide(BigDecimal(100000000), 1, RoundingMode.DOWN).toString() + "亿热度"
            )
            TextViewBindingAdapter.setText(this.tvTitle, vmTitle)
            TextViewBindingAdapter.setText(this.tvWatch, vmWatchNum)
        }
    }

    companion object {
        @Nullable
        @JvmField
        val sViewsWithIds: android.util.SparseIntArray? =
            android.util.SparseIntArray().apply {
                // Maps three layout view ids to binding slots 6, 7 and 8, which are the
                // RecyclerView, the LinearLayout and a TextView passed to the superclass.
                put(2131363733, 6)
                put(2131362740, 7)
                put(2131363524, 8)
            }
    }

}
