/*
 * Declares the binding type for a ranking-list fragment layout holding a root ConstraintLayout, a
 * DirectionPreferenceRecyclerView, a SmartRefreshLayout and a placeholder view. It carries two
 * bindable view models: one for the whole page and one for the current sub-list. The subclass
 * implements both setters, which store the model and schedule a rebind. The one reserved
 * observable slot is used by the subclass for a LiveData on the page view model.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordarix.duanju.melnetia.model.AllRankListPageVM;
import com.lordarix.duanju.melnetia.model.AllRankListSubListPageVM;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

public abstract class FragmentAllRankListCommonBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final DirectionPreferenceRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final View placeholderView;

    /**
     * Supplies the parent tab's sub-tabs, the item click callback and the lifecycle owner used to
     * fill the list.
     */
    @Bindable
    public AllRankListSubListPageVM mSubListPageVm;

    /**
     * Supplies the appBarCollapsed LiveData that drives the placeholder's visibility.
     */
    @Bindable
    public AllRankListPageVM mPageVm;

    public FragmentAllRankListCommonBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
        DirectionPreferenceRecyclerView recyclerView, SmartRefreshLayout refreshLayout, View placeholderView) {
        // One slot, used by the subclass to observe the page view model's appBarCollapsed.
        super(bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.placeholderView = placeholderView;
    }

    /**
     * The two setters are independent; each marks only its own dirty bit, so setting one leaves
     * the other's bindings untouched.
     */
    public abstract void setSubListPageVm(@Nullable AllRankListSubListPageVM subListPageVm);

    public abstract void setPageVm(@Nullable AllRankListPageVM pageVm);

    @NonNull
    public static FragmentAllRankListCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The same integer constant is used in all factories, so inflate and bind agree on one
        // layout.
        return ViewDataBinding.<FragmentAllRankListCommonBinding>inflateInternal(inflater, 2131558625, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAllRankListCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FragmentAllRankListCommonBinding>inflateInternal(inflater, 2131558625, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAllRankListCommonBinding bind(@NonNull View view) {
        return (FragmentAllRankListCommonBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131558625);
    }
}
