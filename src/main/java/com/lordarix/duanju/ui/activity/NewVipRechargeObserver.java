/*
 * Handles three LiveData updates for NewVipRechargeActivity, chosen by kind: 0 clears payBean, 1
 * shows the first-VIP welfare dialog, and any other kind lays out the help-center area. The
 * welfare dialog is shown, and markWelfareShown called on the view model, only when neither
 * pendingPayCheck nor payInProgress is set. The help-center branch hides the whole area for an
 * empty list, shows the indicator only for more than one message, and binds up to the first two
 * messages to autoPrePop and autoPop with throttled click listeners.
 */
package com.lordarix.duanju.ui.activity;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.lordarix.duanju.data.response.FirstWelfareRetrieveGoodsBean;
import com.lordarix.duanju.databinding.ActivityNewVipRechargeBinding;

import java.util.List;

import help.HelpCenterMessage;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.VipCommonUtils;

public final class NewVipRechargeObserver implements Observer {
    public final int kind;
    public final NewVipRechargeActivity activity;

    public NewVipRechargeObserver(NewVipRechargeActivity newVipRechargeActivity, int kind) {
        this.kind = kind;
        this.activity = newVipRechargeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        NewVipRechargeActivity newVipRechargeActivity = this.activity;
        switch (kind) {
            case 0:
                // The emitted value is never read; any update on this source clears payBean.
                Intrinsics.checkNotNullParameter(newVipRechargeActivity, "this$0");
                newVipRechargeActivity.payBean = null;
                return;
            case 1:
                FirstWelfareRetrieveGoodsBean it = (FirstWelfareRetrieveGoodsBean) obj;
                Intrinsics.checkNotNullParameter(newVipRechargeActivity, "this$0");
                // While a payment is pending or in progress the update is dropped, not queued, so
                // the dialog only appears for a later emission.
                if (!newVipRechargeActivity.pendingPayCheck && !newVipRechargeActivity.payInProgress) {
                    newVipRechargeActivity.showFirstVipWelfareVipDialog(it);
                    // Called right after the dialog is requested, so the view model is told only
                    // about dialogs that were shown.
                    newVipRechargeActivity.getViewModel().markWelfareShown();
                    return;
                }
                return;
            default:
                List vipHelpCenterMsgs = (List) obj;
                Intrinsics.checkNotNullParameter(newVipRechargeActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(vipHelpCenterMsgs, "vipHelpCenterMsgs");
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. An empty list hides the whole
                // area and returns before the message views are touched, so they keep their
                // earlier state.
                if (vipHelpCenterMsgs.isEmpty()) {
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).vipHelpCenter.setVisibility(8);
                    return;
                }
                ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).vipHelpCenter.setVisibility(0);
                // The indicator is shown only for two or more messages; a single message hides it.
                if (vipHelpCenterMsgs.size() > 1) {
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).helpCenterIndicator.setVisibility(0);
                } else {
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).helpCenterIndicator.setVisibility(8);
                }
                // getOrNull returns null past the end, so a one-item list hides the second slot
                // instead of throwing; messages after the second are never shown.
                HelpCenterMessage helpCenterMessage = (HelpCenterMessage) CollectionsKt.getOrNull(vipHelpCenterMsgs, 0);
                if (helpCenterMessage != null) {
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPrePop.setVisibility(0);
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPrePop.setText(helpCenterMessage.text);
                    TextView autoPrePop = ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPrePop;
                    Intrinsics.checkNotNullExpressionValue(autoPrePop, "binding.autoPrePop");
                    // Each listener captures the message it was bound with, so a click acts on
                    // that message.
                    VipCommonUtils.setThrottledClickListener(autoPrePop, new HelpCenterClickOne(newVipRechargeActivity, helpCenterMessage));
                } else {
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPrePop.setVisibility(8);
                }
                HelpCenterMessage helpCenterMessage2 = (HelpCenterMessage) CollectionsKt.getOrNull(vipHelpCenterMsgs, 1);
                if (helpCenterMessage2 != null) {
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPop.setVisibility(0);
                    ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPop.setText(helpCenterMessage2.text);
                    TextView autoPop = ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPop;
                    Intrinsics.checkNotNullExpressionValue(autoPop, "binding.autoPop");
                    VipCommonUtils.setThrottledClickListener(autoPop, new HelpCenterClickTwo(newVipRechargeActivity, helpCenterMessage2));
                    return;
                }
                ((ActivityNewVipRechargeBinding) newVipRechargeActivity.getBinding()).autoPop.setVisibility(8);
                return;
        }
    }
}
