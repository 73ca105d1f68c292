/*
 * Click handler with two behaviours chosen by kind. Kind 0 reports a close event for
 * MainActivity's unlock gift dialog through its view model and then dismisses that dialog. Any
 * other kind compares the text typed into the debug password dialog with a value built from
 * today's date. On a match it dismisses the dialog and runs onConfirm; otherwise it shows a toast.
 * Because owner and payload are untyped, each kind depends on its creator passing the right pair
 * of objects, and a wrong pair fails with ClassCastException when clicked.
 */
package app.listeners;

import android.view.View;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.databinding.DialogDebugPwdInputBinding;
import com.lordarix.duanju.ui.activity.MainActivity;
import com.lordarix.duanju.ui.activity.PwdDialog;

import kotlin.jvm.functions.Function0;
import event.UnlockEvent;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Locale;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MultiClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.owner;
                UnlockEvent unlockEvent = (UnlockEvent) this.payload;
                // The theater and chapter ids are sent as strings, and the report is posted before
                // the dialog is dismissed.
                mainActivity.getViewModel().postPopup("click", "close", String.valueOf(unlockEvent.theaterId), String.valueOf(unlockEvent.chapterId));
                mainActivity.getGiftDialog().dismiss();
                return;
            }
            default: {
                DialogDebugPwdInputBinding dialogDebugPwdInputBinding = (DialogDebugPwdInputBinding) this.owner;
                PwdDialog pwdDialog = (PwdDialog) this.payload;
                // The input is trimmed, so leading and trailing spaces do not cause a mismatch.
                String input = StringsKt.trim((CharSequence) dialogDebugPwdInputBinding.etPassword.getText().toString()).toString();
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // Calendar field 2 is MONTH, which counts from 0, hence the +1; field 5 is
                // DAY_OF_MONTH. The date uses the device's default time zone.
                int month = calendar.get(2) + 1;
                int day = calendar.get(5);
                Format format = new DecimalFormat("00");
                // The debug password is month * 2 followed by day * 3, each padded to two digits
                if (Intrinsics.areEqual(format.format(Integer.valueOf(month * 2)) + format.format(Integer.valueOf(day * 3)), input)) {
                    pwdDialog.dismiss();
                    // onConfirm may be null. The dialog is dismissed before the callback runs.
                    Function0<Unit> onConfirm = pwdDialog.onConfirm;
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                } else {
                    // On a mismatch the dialog stays open so the user can try again.
                    CommExtKt.showToast("\u5bc6\u7801\u9519\u8bef", null, null, 7);
                }
                return;
            }
        }
    }
}
