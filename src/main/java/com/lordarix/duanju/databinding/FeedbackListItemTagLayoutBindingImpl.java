/*
 * Concrete binding for the feedback tag item. setItem or setVariable with id 4 stores a
 * FeedbackItem and sets dirty bit 0x1, while invalidateAll sets bit 0x2. Each rebind snapshots and
 * clears the bits under a lock, then applies the item's text and, only on a full invalidate, a
 * fixed dimension on the container.
 */
package com.lordarix.duanju.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bindingadapter.ViewBindingAdapters;

import feedback.FeedbackItem;

public class FeedbackListItemTagLayoutBindingImpl extends FeedbackListItemTagLayoutBinding {
    public long mDirtyFlags;

    public FeedbackListItemTagLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the container and index 1 the text view; no id-only views exist,
        // so no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FeedbackListItemTagLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            );
        mDirtyFlags = -1;
        tagContainer.setTag(null);
        tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything" and is the only bit that also triggers the
                // container dimension call.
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
        // Any other variable id returns false, so the caller learns this layout does not declare
        // it.
        if (4 == variableId) {
            setItem((FeedbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable FeedbackItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting the item marks only bit 0x1; notifyPropertyChanged lets any observer of this
            // binding see the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem arriving during the pass sets a fresh bit
            // and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        String itemText = null;
        FeedbackItem item = mItem;

        // Mask 0x3 covers both an item change and a full invalidate; a null item leaves itemText
        // null, which is then set as the text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }
        }
        // Example: after only setItem the flags are 0x1, and 0x1 & 0x2 is 0, so the dimension is
        // applied only on the initial or invalidated pass.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setDimension(this.tagContainer, 2.0F);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tagText, itemText);
        }
    }
}
