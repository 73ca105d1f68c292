/*
 * Observes values for the KB recharge screen in one of two roles chosen by type. Type 0 ignores
 * the value and clears the activity's pendingRequest. Any other type treats the value as a String
 * rate and writes it into the amount tip text through a fixed template.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding;
import com.lordarix.duanju.ui.activity.NewKBRechargeActivity;

public final class KbRechargeObserver implements Observer {

    /** 区分回调分支的类型。 */
    public final int type;

    /** 所持有的充值Activity。 */
    public final NewKBRechargeActivity activity;

    public KbRechargeObserver(final NewKBRechargeActivity activity, final int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object obj) {
        switch (this.type) {
            case 0:
                this.activity.pendingRequest = null;
                break;
            default:
                // The value must be a String; for example, a rate of "10" is inserted between the
                // template's two fixed parts.
                final String rate = (String) obj;
                ((ActivityNewKbRechargeBinding) this.activity.getBinding()).tvRechargeAmountTip
                        .setText("\u5145\u503c\u91d1\u989d(1\u5143=" + rate + " \u770b\u70b9\u5e01)");
                break;

        }
    }
}
