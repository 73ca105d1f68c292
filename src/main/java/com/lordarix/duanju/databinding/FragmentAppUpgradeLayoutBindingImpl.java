/*
 * Keeps the upgrade dialog's views in step with an UpgradeDialogVm through a dirty-flag bitmask.
 * Setters and LiveData change callbacks only set bits and ask for a rebind. executeBindings later
 * takes and clears the bits under the lock and refreshes only the view groups whose bits are set.
 * Static texts and click listeners follow the view model, while the confirm label and enabled
 * state also follow their two LiveData.
 */
package com.lordarix.duanju.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.lordarix.duanju.BR;
import com.lordarix.duanju.R;
import com.lordarix.duanju.app.upgrade.model.UpgradeDialogVm;

/**
 * Binds the upgrade dialog's texts and buttons to its UpgradeDialogVm: title, version and
 * description, the confirm label and its enabled state (both LiveData), close / cancel / confirm to
 * onCancelClick and the forced update's button to onConfirmClick.
 */
public class FragmentAppUpgradeLayoutBindingImpl extends FragmentAppUpgradeLayoutBinding {
    /**
     * These are the pending-change bits that executeBindings consumes. Outside the constructor
     * they are read and written only inside synchronized(this).
     */
    public long mDirtyFlags;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array that mapBindings fills, so index 14
        // is contentText and 15 is detailText.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.versionText, 2);
        sViewsWithIds.put(R.id.updateText, 3);
        sViewsWithIds.put(R.id.firstDivider, 4);
        sViewsWithIds.put(R.id.secondDivider, 5);
        sViewsWithIds.put(R.id.closeImage, 6);
        sViewsWithIds.put(R.id.topImage, 7);
        sViewsWithIds.put(R.id.bottomDivider, 8);
        sViewsWithIds.put(R.id.contentScroll, 9);
        sViewsWithIds.put(R.id.detailScroll, 10);
        sViewsWithIds.put(R.id.confirmText, 11);
        sViewsWithIds.put(R.id.cancelText, 12);
        sViewsWithIds.put(R.id.noticeText, 13);
        sViewsWithIds.put(R.id.contentText, 14);
        sViewsWithIds.put(R.id.detailText, 15);
    }

    @NonNull
    public final TextView mboundView14;
    @NonNull
    public final TextView mboundView15;

    public FragmentAppUpgradeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the number of slots: the root at 0 plus the fifteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private FragmentAppUpgradeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (View) bindings[8]
            , (ScrollView) bindings[9]
            , (ScrollView) bindings[10]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[13]
            );
        // The -1 is overwritten at once by invalidateAll, which leaves only the full-rebind bit
        // set.
        mDirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        // contentText and detailText are kept here instead of being passed to the superclass, and
        // both receive the view model's content.
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView15 = (TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Flag bits: 0x1 confirmText changed, 0x2 confirmEnable changed, 0x4 viewModel,
                // 0x8 a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one invalidateAll leaves, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false so the caller knows the variable
        // was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((UpgradeDialogVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setViewModel(@Nullable UpgradeDialogVm ViewModel) {
        this.mUpgradeVm = ViewModel;
        synchronized(this) {
            // 0x4 lies inside all three masks used in executeBindings (0xc, 0xd and 0xe), so a new
            // view model refreshes texts, listeners, label and enabled state together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the confirmText LiveData, slot 1 confirmEnable.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
                // Example: a new confirmEnable value arrives as localFieldId 1 and sets 0x2, so
                // the next pass runs only the 0xe block and leaves texts and listeners untouched.
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step, so a change arriving during the pass
        // sets fresh bits for a later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpgradeDialogVm viewModel = mUpgradeVm;
        MutableLiveData<String> confirmLabel = viewModel == null ? null : viewModel.getConfirmText();
        MutableLiveData<Boolean> confirmEnable = viewModel == null ? null : viewModel.getConfirmEnable();
        // Registration runs on every pass, before the flag checks, so the two slots watch the
        // LiveData of whichever view model is current.
        updateLiveDataRegistration(0, confirmLabel);
        updateLiveDataRegistration(1, confirmEnable);
        // With no view model, the texts and listeners keep whatever they were last given.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            this.titleText.setText(viewModel.getTitle());
            this.versionText.setText(viewModel.getVersion());
            this.mboundView14.setText(viewModel.getContent());
            this.mboundView15.setText(viewModel.getContent());
            this.closeImage.setOnClickListener(viewModel.getOnCancelClick());
            this.cancelText.setOnClickListener(viewModel.getOnCancelClick());
            this.confirmText.setOnClickListener(viewModel.getOnCancelClick());
            this.updateText.setOnClickListener(viewModel.getOnConfirmClick());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing LiveData or value gives a null label, which empties the text of both
            // buttons.
            String label = confirmLabel == null ? null : confirmLabel.getValue();
            this.confirmText.setText(label);
            this.updateText.setText(label);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // No value yet counts as enabled.
            boolean enabled = confirmEnable == null || confirmEnable.getValue() != Boolean.FALSE;
            // Both confirm views share one enabled state, and disabled ones are dimmed to half
            // opacity.
            this.confirmText.setEnabled(enabled);
            this.updateText.setEnabled(enabled);
            this.confirmText.setAlpha(enabled ? 1f : 0.5f);
            this.updateText.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
