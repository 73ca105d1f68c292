package com.lordarix.duanju.ui.activity;

import com.lordarix.duanju.databinding.ActivityLoginBinding;
import com.lordarix.duanju.ui.dialog.LoginCheckPrivacyDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Agree action of the privacy dialog opened from the login page's "send code" click: ticks the
 * privacy box of the page, then sends the SMS code.
 */
public final class LoginActivity$initView$5$1$1 implements Function1<LoginCheckPrivacyDialog, Unit> {
    public final LoginActivity this$0;

    public LoginActivity$initView$5$1$1(LoginActivity loginActivity) {
        this.this$0 = loginActivity;
    }

    @Override
    public Unit invoke(LoginCheckPrivacyDialog dialog) {
        ((ActivityLoginBinding) this.this$0.getBinding()).privacyCheck.setSelected(true);
        this.this$0.sendSmsCode();
        return Unit.INSTANCE;
    }
}
