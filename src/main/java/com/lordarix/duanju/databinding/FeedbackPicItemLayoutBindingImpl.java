/*
 * Concrete binding for the feedback picture item, which loads the item's image Uri into picImage
 * and follows later changes to that Uri. Dirty bits are 0x1 for a LiveData emission, 0x2 for a new
 * item and 0x4 for a full invalidate. On each pass executeBindings re-registers slot 0 on the
 * current item's imageUri, reads its value and calls the image loader, so a new emission or a new
 * item both lead to a fresh load.
 */
package com.lordarix.duanju.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import bindingadapter.ImageBindingAdapters;

import com.lordarix.duanju.R;

import feedback.FeedbackItem;

public class FeedbackPicItemLayoutBindingImpl extends FeedbackPicItemLayoutBinding {
    public long mDirtyFlags;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the picture view is id-only; the delete button and root get their slots from layout
        // tags.
        sViewsWithIds.put(R.id.pic_image, 2);
    }

    public FeedbackPicItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FeedbackPicItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes from the id map for pic_image, and slot 1 is the delete button.
        super(bindingComponent, root, (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        mDirtyFlags = -1;
        this.deleteButton.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidate bit, which sits above the two per-source bits.
                mDirtyFlags = 0x4L;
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
        if (4 == variableId) {
            setItem((FeedbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Private because the abstract type declares no setter; only setVariable with id 4 reaches it.
     */
    private void setItem(@Nullable FeedbackItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed source, so any other slot is ignored.
        switch (localFieldId) {
        case 0 :
            return onChangeItemImageUri((MutableLiveData<Uri>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemImageUri(MutableLiveData<Uri> ItemImageUri, int fieldId) {
        // Only fieldId 0 counts; returning true sets bit 0x1, and the base binding then schedules
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Uri itemImageUriGetValue = null;
        LiveData<Uri> itemImageUri = null;
        FeedbackItem item = mItem;

        // Mask 0x7 covers every bit, so any change leads to a full re-read of the item, its
        // LiveData and the current value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.imageUri
                    itemImageUri = item.imageUri;
                }
                // Registering on each pass moves slot 0 to the current item's LiveData; with a
                // null item the slot gets null and the Uri stays null.
                updateLiveDataRegistration(0, itemImageUri);


                if (itemImageUri != null) {
                    // read item.imageUri.getValue()
                    itemImageUriGetValue = itemImageUri.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a new Uri emission sets 0x1 and 0x1 & 0x7 is nonzero, so the image is
            // reloaded with the latest value and the other four arguments null.
            ImageBindingAdapters.loadImage(this.picImage, itemImageUriGetValue, null, null, null, null);
        }
    }
}
