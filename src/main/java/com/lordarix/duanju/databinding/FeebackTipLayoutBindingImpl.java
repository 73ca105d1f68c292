/*
 * Concrete binding for the tip layout, with no variables or observed fields, so its dirty state is
 * a single full-invalidate bit. Construction maps the layout's views into a four-slot array, keeps
 * slot 2 as tipText, clears the root tags and calls invalidateAll to schedule a rebind.
 * executeBindings then only resets the flags, because there are no expressions to evaluate.
 */
package com.lordarix.duanju.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordarix.duanju.R;

public class FeebackTipLayoutBindingImpl extends FeebackTipLayoutBinding {
    public long mDirtyFlags;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions, keyed by view id to their index in the
        // array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.up_icon, 2);
        sViewsWithIds.put(R.id.cover_parent, 3);
    }

    public FeebackTipLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root FrameLayout and indexes 1 to 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FeebackTipLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2]
            );
        mDirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Ends construction with every binding marked dirty, so the first pass runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has arrived since executeBindings last cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flags is enough for hasPendingBindings to report
            // false.
            mDirtyFlags = 0;
        }
    }
}
