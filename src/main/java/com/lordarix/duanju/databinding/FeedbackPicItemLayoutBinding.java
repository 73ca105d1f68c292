/*
 * Declares the binding type for a feedback picture item with an image view and a delete button,
 * plus one bindable FeedbackItem. It reserves one observable slot, which the concrete subclass
 * uses to watch the item's image Uri. The abstract type declares no setItem, so callers assign the
 * item through setVariable.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import feedback.FeedbackItem;

public abstract class FeedbackPicItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView picImage;

    @NonNull
    public final ImageView deleteButton;

    /**
     * Written by the implementation's private setter, which is reached through setVariable.
     */
    @Bindable
    public FeedbackItem mItem;

    public FeedbackPicItemLayoutBinding(Object bindingComponent, View root, ImageView picImage,
        ImageView deleteButton) {
        // One slot, used by the subclass to observe the item's imageUri LiveData.
        super(bindingComponent, root, 1);
        this.picImage = picImage;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public static FeedbackPicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Every factory shares one integer constant, keeping inflate and bind on the same layout.
        return ViewDataBinding.<FeedbackPicItemLayoutBinding>inflateInternal(inflater, 2131558624, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeedbackPicItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<FeedbackPicItemLayoutBinding>inflateInternal(inflater, 2131558624, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FeedbackPicItemLayoutBinding bind(@NonNull View view) {
        return (FeedbackPicItemLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131558624);
    }
}
