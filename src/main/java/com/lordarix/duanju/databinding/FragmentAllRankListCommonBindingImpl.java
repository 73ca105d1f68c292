/*
 * Concrete binding for the ranking-list fragment layout. The page view model drives the
 * placeholder's visibility through its appBarCollapsed LiveData, and the sub-list view model
 * drives a list of sub-tabs bound into an inner LinearLayout along with the root layout's
 * visibility. Dirty bits are 0x1 for appBarCollapsed emissions, 0x2 for a new page view model, 0x4
 * for a new sub-list view model and 0x8 for a full invalidate. executeBindings uses mask 0xb for
 * page bindings and 0xc for sub-list bindings, so each source refreshes only its own views.
 */
package com.lordarix.duanju.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindingadapter.ViewBindingAdapters;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordarix.duanju.R;
import com.lordarix.duanju.melnetia.model.AllRankListPageVM;
import com.lordarix.duanju.melnetia.model.AllRankListSubListPageVM;
import com.lordarix.duanju.melnetia.model.AllRankListTabVM;
import com.lordarix.duanju.ui.binding.RecyclerBindingAdapters;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

import function.ItemClickCallback;

import java.util.List;

public class FragmentAllRankListCommonBindingImpl extends FragmentAllRankListCommonBinding {
    public long mDirtyFlags;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The refresh layout and recycler view have ids only; no binding expression targets them.
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    /**
     * Inner container that receives the sub-tab list; it is held only here because the abstract
     * type does not expose it.
     */
    @NonNull
    public final LinearLayout mboundView3;

    public FragmentAllRankListCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentAllRankListCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is rootLayout, 2 placeholderView, 4 and 5 the id-mapped views; slot 0 is the
        // outer root and 3 the inner list container.
        super(bindingComponent, root, (ConstraintLayout) bindings[1]
            , (DirectionPreferenceRecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[4]
            , (View) bindings[2]
            );
        mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        this.placeholderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full invalidate, included in both masks so the first pass sets
                // every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6 and 7 choose the two setters; any other id returns false.
        if (6 == variableId) {
            setSubListPageVm((AllRankListSubListPageVM) variable);
        }
        else if (7 == variableId) {
            setPageVm((AllRankListPageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSubListPageVm(@Nullable AllRankListSubListPageVM SubListPageVm) {
        this.mSubListPageVm = SubListPageVm;
        synchronized(this) {
            // Marks bit 0x4, which only the 0xc mask includes, so the placeholder is not
            // recomputed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void setPageVm(@Nullable AllRankListPageVM PageVm) {
        this.mPageVm = PageVm;
        synchronized(this) {
            // Marks bit 0x2, which only the 0xb mask includes, so the list is not rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangePageVmAppBarCollapsed((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts; returning true sets bit 0x1 and lets the base binding schedule a
     * rebind.
     */
    private boolean onChangePageVmAppBarCollapsed(MutableLiveData<Boolean> PageVmAppBarCollapsed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AllRankListPageVM pageVm = mPageVm;
        LiveData<Boolean> pageVmAppBarCollapsed = null;
        AllRankListSubListPageVM subListPageVm = mSubListPageVm;
        Boolean pageVmAppBarCollapsedGetValue = null;
        LifecycleOwner subListPageVmLifecycleOwner = null;
        ItemClickCallback subListPageVmOnItemClick = null;
        AllRankListTabVM subListPageVmParentTabVm = null;
        List subListPageVmParentTabVmSubTabs = null;
        boolean subListPageVmParentTabVmSubTabsIsEmpty = false;
        boolean subListPageVmParentTabVmSubTabsIsEmptyBoolNot = false;

        // 0xb is 0x8, 0x2 and 0x1: a full invalidate, a new page view model or an appBarCollapsed
        // emission.
        if ((dirtyFlags & 0xbL) != 0) {



                if (pageVm != null) {
                    // read pageVm.appBarCollapsed
                    pageVmAppBarCollapsed = pageVm.getAppBarCollapsed();
                }
                // Re-registers slot 0 on each pass so observation follows the current page view
                // model; a null model passes null and the value stays null.
                updateLiveDataRegistration(0, pageVmAppBarCollapsed);


                if (pageVmAppBarCollapsed != null) {
                    // read pageVm.appBarCollapsed.getValue()
                    pageVmAppBarCollapsedGetValue = pageVmAppBarCollapsed.getValue();
                }
        }
        // 0xc is 0x8 and 0x4: a full invalidate or a new sub-list view model.
        if ((dirtyFlags & 0xcL) != 0) {



                if (subListPageVm != null) {
                    // read subListPageVm.lifecycleOwner
                    subListPageVmLifecycleOwner = subListPageVm.getLifecycleOwner();
                    // read subListPageVm.onItemClick
                    subListPageVmOnItemClick = subListPageVm.getOnItemClick();
                    // read subListPageVm.parentTabVm
                    subListPageVmParentTabVm = subListPageVm.getParentTabVm();
                }


                if (subListPageVmParentTabVm != null) {
                    // read subListPageVm.parentTabVm.subTabs
                    subListPageVmParentTabVmSubTabs = subListPageVmParentTabVm.getSubTabs();
                }


                // If any link in the chain is null, isEmpty stays false, so the negation below is
                // true and rootLayout is set visible.
                if (subListPageVmParentTabVmSubTabs != null) {
                    // read subListPageVm.parentTabVm.subTabs.isEmpty()
                    subListPageVmParentTabVmSubTabsIsEmpty = subListPageVmParentTabVmSubTabs.isEmpty();
                }


                // read !(subListPageVm.parentTabVm.subTabs.isEmpty())
                subListPageVmParentTabVmSubTabsIsEmptyBoolNot = !(subListPageVmParentTabVmSubTabsIsEmpty);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Rebinds the list with the sub-tabs, click callback and lifecycle owner, plus the
            // fixed arguments shown.
            RecyclerBindingAdapters.bindList(this.mboundView3, 2131558680, 16, subListPageVmParentTabVmSubTabs, subListPageVmOnItemClick, subListPageVmLifecycleOwner, null);
            // Example: an empty sub-tab list gives isEmpty true and a false visibility, while
            // three sub-tabs give true.
            ViewBindingAdapters.setVisible(this.rootLayout, subListPageVmParentTabVmSubTabsIsEmptyBoolNot);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Receives the raw Boolean, which is null when pageVm or its LiveData value is null.
            ViewBindingAdapters.setVisible(this.placeholderView, pageVmAppBarCollapsedGetValue);
        }
    }
}
