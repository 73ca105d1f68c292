/*
 * Declares the typed view holder for one layout: nine views are exposed as final fields, and a
 * bindable FeedBackViewModel is kept in mViewModel. The three static factories all give the same
 * layout resource id to ViewDataBinding, which inflates or wraps the views and returns a concrete
 * subclass cast to this type. That subclass fills the fields through the constructor and
 * implements setViewModel. Callers get an instance from a factory and then set the view model so
 * the next rebind can use it.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lordarix.duanju.app.widget.CustomToolBar;
import com.lordarix.duanju.setting.feedback.FeedBackViewModel;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RecyclerView typeRecycler;

  @NonNull
  public final RecyclerView feedbackRecycler;

  @NonNull
  public final CustomToolBar toolBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatEditText contactEdit;

  @Bindable
  public FeedBackViewModel mViewModel;

  /**
   * The view arguments are taken by position, so a subclass must pass them in exactly this order.
   * The zero given to super means no observable fields are tracked.
   */
  public ActivityFeedBackBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      AppCompatEditText contactEdit, AppCompatEditText contentEdit, RecyclerView feedbackRecycler,
      RecyclerView typeRecycler, CustomToolBar toolBar, AppCompatTextView contentText,
      TextView counterText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, 0);
    this.contentText = contentText;
    this.counterText = counterText;
    this.typeRecycler = typeRecycler;
    this.feedbackRecycler = feedbackRecycler;
    this.toolBar = toolBar;
    this.rootLayout = rootLayout;
    this.contentEdit = contentEdit;
    this.titleText = titleText;
    this.contactEdit = contactEdit;
  }

  public abstract void setViewModel(@Nullable FeedBackViewModel viewModel);

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityFeedBackBinding)ViewDataBinding.inflateInternal(inflater, 2131558440, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToRoot false, so the inflated
    // view comes back unattached.
    return (ActivityFeedBackBinding)ViewDataBinding.inflateInternal(inflater, 2131558440, null,
        false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFeedBackBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating one; the layout id tells the
    // library which binding to build.
    return (ActivityFeedBackBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        view, 2131558440);
  }
}
