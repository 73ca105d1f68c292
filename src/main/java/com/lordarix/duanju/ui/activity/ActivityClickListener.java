/*
 * A single click listener shared by three activities, with the branch chosen by type. Type 0
 * validates the login form and sends an SMS code, type 1 calls getRetention(true) on
 * MainActivity's view model, and any other value treats the activity as the recharge record screen
 * and goes back. The activity passed in must match the type, because each branch casts it and a
 * mismatch throws ClassCastException on click.
 */
package com.lordarix.duanju.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.databinding.ActivityLoginBinding;
import com.lordarix.duanju.ui.dialog.LoginCheckPrivacyDialog;
import com.lordarix.duanju.ui.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;
import unnamed.VipCommonUtils;

public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    /**
     * This value selects the branch in onClick. Every value other than 0 and 1 falls to the
     * default branch.
     */
    public final int type;

    public ActivityClickListener(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                AppCompatEditText appCompatEditText = ((ActivityLoginBinding) loginActivity.getBinding()).loginPhone;
                Intrinsics.checkNotNullExpressionValue(appCompatEditText, "binding.loginPhone");
                // The checks run in order and stop at the first failure: empty phone, then length,
                // then privacy consent. sendSmsCode is called only when all three pass.
                if (VipCommonUtils.isEditTextEmpty(appCompatEditText)) {
                    CommExtKt.showToast("手机号不能为空", null, null, 7);
                    return;
                } else if (kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((ActivityLoginBinding) loginActivity.getBinding()).loginPhone.getText())).toString().length() != 11) {
                    CommExtKt.showToast("请先输入正确的手机号", null, null, 7);
                    return;
                } else if (!((ActivityLoginBinding) loginActivity.getBinding()).privacyCheck.isSelected()) {
                    // The dialog receives the privacy text and a callback bound to the activity.
                    // This click ends after showing the dialog and does not send a code itself.
                    LoginCheckPrivacyDialog loginCheckPrivacyDialog = new LoginCheckPrivacyDialog(loginActivity);
                    loginCheckPrivacyDialog.privacyText = ((ActivityLoginBinding) loginActivity.getBinding()).privacyText.getText();
                    loginCheckPrivacyDialog.callback = new LoginActivity$initView$5$1$1(loginActivity);
                    loginCheckPrivacyDialog.show();
                    return;
                } else {
                    loginActivity.sendSmsCode();
                    return;
                }
            case 1:
                MainActivity mainActivity = (MainActivity) this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ((MainViewModel) mainActivity.getViewModel()).getRetention(true);
                return;
            default:
                RechargeKbRecordActivity rechargeKbRecordActivity = (RechargeKbRecordActivity) this.activity;
                Intrinsics.checkNotNullParameter(rechargeKbRecordActivity, "this$0");
                rechargeKbRecordActivity.onBackPressed();
                return;
        }
    }
}
