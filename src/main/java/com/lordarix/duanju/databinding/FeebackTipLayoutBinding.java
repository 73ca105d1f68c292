/*
 * Declares the binding type for a small tip layout that exposes one TextView, tipText, and no
 * bindable variables. The static inflate and bind factories hand the work to the data binding
 * library, which creates the concrete subclass. The constructor only stores the view reference and
 * reserves no observable slots.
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

public abstract class FeebackTipLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tipText;

    public FeebackTipLayoutBinding(Object bindingComponent, View root, TextView tipText) {
        super(bindingComponent, root, 0);
        this.tipText = tipText;
    }

    @NonNull
    public static FeebackTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // All three factories pass the same integer constant, so inflating and binding always
        // resolve to one layout.
        return ViewDataBinding.<FeebackTipLayoutBinding>inflateInternal(inflater, 2131558622, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FeebackTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned view is detached and the caller must add
        // it to a container.
        return ViewDataBinding.<FeebackTipLayoutBinding>inflateInternal(inflater, 2131558622, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FeebackTipLayoutBinding bind(@NonNull View view) {
        return (FeebackTipLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131558622);
    }
}
