/*
 * Typed holder for a layout that exposes a PageRefreshLayout, a RecyclerView and a StatusView as
 * final fields, with no binding variables. The two inflate overloads and bind pass one layout
 * resource id to ViewDataBinding, which builds the concrete subclass and returns it cast to this
 * type.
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

public abstract class ActivityKbConsumptionRecordActivityBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusView statusView;

  /**
   * Arguments are matched by position, so a subclass must supply them in this order. The zero
   * means no observable fields are tracked.
   */
  public ActivityKbConsumptionRecordActivityBinding(Object _bindingComponent, View _root,
      PageRefreshLayout refreshLayout, RecyclerView recyclerView,
      StatusView statusView) {
    super(_bindingComponent, _root, 0);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @NonNull
  public static ActivityKbConsumptionRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityKbConsumptionRecordActivityBinding)ViewDataBinding.inflateInternal(inflater,
        2131558443, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKbConsumptionRecordActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return (ActivityKbConsumptionRecordActivityBinding)ViewDataBinding.inflateInternal(inflater,
        2131558443, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityKbConsumptionRecordActivityBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating one.
    return (ActivityKbConsumptionRecordActivityBinding)ViewDataBinding.bind(
        DataBindingUtil.getDefaultComponent(), view, 2131558443);
  }
}
