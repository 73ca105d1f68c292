/*
 * Typed holder for a layout that exposes a PageRefreshLayout, a RecyclerView and a StatusView as
 * final fields and declares no binding variables. Both inflate overloads and bind pass the same
 * layout resource id to ViewDataBinding, which returns a concrete subclass cast to this type.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.lordarix.duanju.ui.view.statusview.StatusView;

public abstract class ActivityFreeKbRecordBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusView statusView;

  /**
   * Views are matched by position, so a subclass must pass them in this order. The zero means no
   * observable fields are tracked.
   */
  public ActivityFreeKbRecordBinding(Object _bindingComponent, View _root,
      PageRefreshLayout refreshLayout, RecyclerView recyclerView, StatusView statusView) {
    super(_bindingComponent, _root, 0);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @NonNull
  public static ActivityFreeKbRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityFreeKbRecordBinding)ViewDataBinding.inflateInternal(inflater, 2131558441, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFreeKbRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and attachToRoot false.
    return (ActivityFreeKbRecordBinding)ViewDataBinding.inflateInternal(inflater, 2131558441, null,
        false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFreeKbRecordBinding bind(@NonNull View view) {
    return (ActivityFreeKbRecordBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, 2131558441);
  }
}
