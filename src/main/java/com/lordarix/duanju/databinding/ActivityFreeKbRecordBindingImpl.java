/*
 * Finds the three views by id, hands them to the parent and otherwise binds nothing. The dirty
 * bits start all set, and invalidateAll resets them to 0x1. executeBindings only zeroes them, so
 * after the first scheduled pass hasPendingBindings reports false until the next invalidateAll.
 */
package com.lordarix.duanju.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.lordarix.duanju.ui.view.statusview.StatusView;

public class ActivityFreeKbRecordBindingImpl extends ActivityFreeKbRecordBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, which is found by its binding tag. The three ids fill slots
        // 1 to 3, which is why four slots are allocated below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363201, 1);
        sViewsWithIds.put(2131362973, 2);
        sViewsWithIds.put(2131363028, 3);
    }

    public ActivityFreeKbRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityFreeKbRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: the refresh layout is slot 2,
        // the list slot 3 and the status view slot 1.
        super(bindingComponent, root
            , (PageRefreshLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (StatusView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so a later lookup on the same view returns it.
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
