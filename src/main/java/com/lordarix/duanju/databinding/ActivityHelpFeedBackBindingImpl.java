/*
 * Finds the layout's views, passes five of them to the parent and applies one text style. The
 * dirty bits start all set, and invalidateAll, called at the end of construction, sets 0x2.
 * executeBindings reads and clears the bits under the lock and styles emptyText only when 0x2 was
 * set. No other code here sets a bit, so the style is reapplied only after invalidateAll.
 */
package com.lordarix.duanju.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.lordarix.duanju.app.widget.CustomToolBar;
import com.lordarix.duanju.setting.feedback.HelpFeedBackViewModel;
import com.lordarix.duanju.ui.view.StatusBarPlaceHolder;

import ext.TextViewExtKt;

public class ActivityHelpFeedBackBindingImpl extends ActivityHelpFeedBackBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are absent because the root and emptyText are found by their binding tags.
        // The eight ids fill slots 2 to 9, hence the ten slots below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363194, 2);
        sViewsWithIds.put(2131363305, 3);
        sViewsWithIds.put(2131363770, 4);
        sViewsWithIds.put(2131363002, 5);
        sViewsWithIds.put(2131362973, 6);
        sViewsWithIds.put(2131363035, 7);
        sViewsWithIds.put(2131362678, 8);
        sViewsWithIds.put(2131363472, 9);
    }

    public ActivityHelpFeedBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityHelpFeedBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order; emptyText comes from slot 1 and tipText from
        // slot 9.
        super(bindingComponent, root
            , (PageRefreshLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (CustomToolBar) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        // views without a field are only checked for their type
        LinearLayout linearLayout = (LinearLayout) bindings[8];
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[5];
        StatusBarPlaceHolder statusBarPlaceHolder = (StatusBarPlaceHolder) bindings[2];
        AppCompatTextView titleText = (AppCompatTextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The binding tags on the two tagged views are cleared once they have been mapped.
        this.emptyText.setTag(null);
        // Registers this binding on the root so a later lookup on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (16 == variableId) {
            HelpFeedBackViewModel viewModel = (HelpFeedBackViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed under the lock, so an invalidateAll that arrives mid-pass
        // sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewExtKt.applyTextStyle(this.emptyText, (float) 100);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
