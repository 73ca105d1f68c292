/*
 * Finds the layout's views, passes them to the parent constructor and keeps them in step with a
 * FeedBackViewModel. A single long of dirty bits records what changed: setViewModel sets 0x1 and
 * invalidateAll sets 0x2. requestRebind schedules executeBindings, which reads and clears the bits
 * under the object lock and then updates only the affected views. The constructor ends with
 * invalidateAll, so the first pass always runs the 0x2 work.
 */
package com.lordarix.duanju.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base_module.R;
import com.lordarix.duanju.app.widget.CustomToolBar;
import com.lordarix.duanju.setting.feedback.FeedBackAdapter;
import com.lordarix.duanju.setting.feedback.FeedBackViewModel;
import com.lordarix.duanju.ui.view.StatusBarPlaceHolder;

import ext.TextViewExtKt;

public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding {

    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 are absent because those views
     * are found by their binding tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363194, 3);
        sViewsWithIds.put(2131363305, 4);
        sViewsWithIds.put(2131363770, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(2131362275, 7);
        sViewsWithIds.put(2131363390, 8);
        sViewsWithIds.put(2131362274, 9);
        sViewsWithIds.put(2131363785, 10);
        sViewsWithIds.put(2131363034, 11);
        sViewsWithIds.put(2131363033, 12);
        sViewsWithIds.put(2131362064, 13);
        sViewsWithIds.put(2131362569, 14);
        sViewsWithIds.put(2131362487, 15);
        sViewsWithIds.put(2131363530, 16);
    }

    public ActivityFeedBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover indices 0 to 16, the highest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ActivityFeedBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent expects and passed in the parent's parameter
        // order. If a layout change moves a view to another slot or type, these casts fail at
        // construction.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[13]
            , (AppCompatEditText) bindings[9]
            , (AppCompatEditText) bindings[7]
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[12]
            , (CustomToolBar) bindings[4]
            , (AppCompatTextView) bindings[6]
            , (TextView) bindings[2]
            , (AppCompatTextView) bindings[5]
            );
        // views without a field are only checked for their type
        ImageView imageView = (ImageView) bindings[15];
        ImageView otherImageView = (ImageView) bindings[14];
        RecyclerView otherRecycler = (RecyclerView) bindings[11];
        StatusBarPlaceHolder statusBarPlaceHolder = (StatusBarPlaceHolder) bindings[3];
        AppCompatTextView labelText = (AppCompatTextView) bindings[8];
        AppCompatTextView noteText = (AppCompatTextView) bindings[16];
        AppCompatTextView extraText = (AppCompatTextView) bindings[10];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tagged views have their binding tag cleared once they are mapped.
        this.feedbackRecycler.setTag(null);
        this.counterText.setTag(null);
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
            // Any set bit, including the all-ones start value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 16 is accepted; other ids leave the binding unchanged and return false.
        if (16 == variableId) {
            setViewModel((FeedBackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable FeedBackViewModel ViewModel) {
        // The field is written before the bit is set, so executeBindings, which reads mViewModel
        // after taking the bits, sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that id 16 changed before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so no change notification can dirty this binding.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and zeroed under the lock, so a setViewModel that runs during the
        // pass sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedBackViewModel viewModel = mViewModel;
        FeedBackAdapter viewModelAdapter = null;

        // Example: after setViewModel alone the flags are 0x1, so the adapter is read and set but
        // the text style is not reapplied. A null model still reaches the next branch and sets a
        // null adapter.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.adapter
            viewModelAdapter = viewModel.adapter;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.feedbackRecycler.setAdapter(viewModelAdapter);
        }
        // Runs only for the 0x2 bit, that is on the first pass and after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewExtKt.applyTextStyle(this.counterText, (float) 100);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
