/*
 * Typed holder for a layout that exposes a CustomToolBar, a MagicIndicator, a ViewPager2 and a
 * TextView as final fields, with no binding variables. The two inflate overloads and bind pass one
 * layout resource id to ViewDataBinding, which builds the concrete subclass and returns it cast to
 * this type.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lordarix.duanju.app.widget.CustomToolBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityKbHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView titleText;

  /**
   * Views are matched by position, so a subclass must pass them in this order. The zero means no
   * observable fields are tracked.
   */
  public ActivityKbHistoryBinding(Object _bindingComponent, View _root,
      CustomToolBar toolBar, MagicIndicator magicIndicator, ViewPager2 viewPager,
      TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.toolBar = toolBar;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityKbHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityKbHistoryBinding)ViewDataBinding.inflateInternal(inflater, 2131558444, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKbHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false.
    return (ActivityKbHistoryBinding)ViewDataBinding.inflateInternal(inflater, 2131558444, null,
        false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityKbHistoryBinding bind(@NonNull View view) {
    // Wraps an already inflated view; the layout id lets the library pick the matching binding.
    return (ActivityKbHistoryBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, 2131558444);
  }
}
