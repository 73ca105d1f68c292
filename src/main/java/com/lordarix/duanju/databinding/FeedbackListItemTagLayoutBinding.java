/*
 * Declares the binding type for a feedback tag item: a FrameLayout container holding an
 * AppCompatTextView, plus one bindable FeedbackItem variable. Callers inflate or bind through the
 * static factories and then call setItem, which the concrete subclass implements to store the item
 * and schedule a rebind.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import feedback.FeedbackItem;

public abstract class FeedbackListItemTagLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout tagContainer;

    @NonNull
    public final AppCompatTextView tagText;

    /**
     * Read by the generated implementation during executeBindings; it is assigned through setItem
     * rather than written directly.
     */
    @Bindable
    public FeedbackItem mItem;

    public FeedbackListItemTagLayoutBinding(Object bindingComponent, View root, FrameLayout tagContainer,
        AppCompatTextView tagText) {
        // Zero observable slots, because the tag reads only a plain field of the item and observes
        // nothing.
        super(bindingComponent, root, 0);
        this.tagContainer = tagContainer;
        this.tagText = tagText;
    }

    /**
     * Implementations store the item, mark it dirty and request a rebind; null is allowed and
     * leads to null text.
     */
    public abstract void setItem(@Nullable FeedbackItem item);

    @NonNull
    public static FeedbackListItemTagLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The same integer constant appears in every factory, so inflate and bind produce the same
        // binding type.
        return ViewDataBinding.<FeedbackListItemTagLayoutBinding>inflateInternal(inflater, 2131558623, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedbackListItemTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FeedbackListItemTagLayoutBinding>inflateInternal(inflater, 2131558623, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackListItemTagLayoutBinding bind(@NonNull View view) {
        return (FeedbackListItemTagLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131558623);
    }
}
