/*
 * Declares the binding type for an app upgrade dialog layout: title, version, update and notice
 * texts, confirm and cancel actions, a close icon and a top image, three dividers and two scroll
 * views. It carries one bindable UpgradeDialogVm that the dialog's concrete binding reads. The
 * constructor only stores the view references and reserves two observable slots for LiveData or
 * observable fields. The static factories hand inflation and binding to the data binding library
 * using one shared integer constant.
 */
package com.lordarix.duanju.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordarix.duanju.app.upgrade.model.UpgradeDialogVm;

public abstract class FragmentAppUpgradeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView versionText;

    @NonNull
    public final AppCompatTextView updateText;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final AppCompatImageView topImage;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final ScrollView detailScroll;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView noticeText;

    /**
     * No abstract setter is declared here, so the view model is assigned through setVariable on
     * the concrete binding.
     */
    @Bindable
    public UpgradeDialogVm mUpgradeVm;

    public FragmentAppUpgradeLayoutBinding(Object bindingComponent, View root, AppCompatTextView titleText,
        AppCompatTextView versionText, AppCompatTextView updateText, View firstDivider, View secondDivider,
        AppCompatImageView closeImage, AppCompatImageView topImage, View bottomDivider, ScrollView contentScroll,
        ScrollView detailScroll, AppCompatTextView confirmText, AppCompatTextView cancelText,
        AppCompatTextView noticeText) {
        // Two slots are reserved, allowing the implementation to observe up to two sources on the
        // view model at once.
        super(bindingComponent, root, 2);
        this.titleText = titleText;
        this.versionText = versionText;
        this.updateText = updateText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.closeImage = closeImage;
        this.topImage = topImage;
        this.bottomDivider = bottomDivider;
        this.contentScroll = contentScroll;
        this.detailScroll = detailScroll;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.noticeText = noticeText;
    }

    @NonNull
    public static FragmentAppUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // inflate and bind share this constant, so both yield a binding for the same layout.
        return ViewDataBinding.<FragmentAppUpgradeLayoutBinding>inflateInternal(inflater, 2131558626, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the dialog content is returned detached for the
        // caller to place.
        return ViewDataBinding.<FragmentAppUpgradeLayoutBinding>inflateInternal(inflater, 2131558626, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAppUpgradeLayoutBinding bind(@NonNull View view) {
        return (FragmentAppUpgradeLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131558626);
    }
}
