/*
 * Typed holder for a layout that exposes a PageRefreshLayout, a RecyclerView, a CustomToolBar and
 * two TextViews as final fields, with no declared binding variables. Both inflate overloads and
 * bind give the same layout resource id to ViewDataBinding, which builds the concrete subclass and
 * returns it cast to this type.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.lordarix.duanju.app.widget.CustomToolBar;

public abstract class ActivityHelpFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView feedbackList;

  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView emptyText;

  /**
   * The five views are matched by position, so a subclass must keep this order. The zero passed up
   * means no observable fields are tracked.
   */
  public ActivityHelpFeedBackBinding(Object _bindingComponent, View _root,
      PageRefreshLayout refreshLayout, RecyclerView feedbackList, CustomToolBar toolBar,
      TextView tipText, TextView emptyText) {
    super(_bindingComponent, _root, 0);
    this.refreshLayout = refreshLayout;
    this.feedbackList = feedbackList;
    this.toolBar = toolBar;
    this.tipText = tipText;
    this.emptyText = emptyText;
  }

  @NonNull
  public static ActivityHelpFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityHelpFeedBackBinding)ViewDataBinding.inflateInternal(inflater, 2131558442, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHelpFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToRoot false.
    return (ActivityHelpFeedBackBinding)ViewDataBinding.inflateInternal(inflater, 2131558442, null,
        false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHelpFeedBackBinding bind(@NonNull View view) {
    return (ActivityHelpFeedBackBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, 2131558442);
  }
}
