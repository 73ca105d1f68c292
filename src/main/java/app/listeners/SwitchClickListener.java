/*
 * One click listener class for several screens, where type picks the action and target supplies
 * the object to act on. Type 0 opens the privacy-policy URL in a web page through RouterJump and
 * ignores target. Types 1 to 3 call into the matching activity or adapter, and every other type
 * calls onBackPressed on a RechargeConsumptionRecordActivity.
 */
package app.listeners;

import android.view.View;

import com.drake.brv.BindingAdapter;
import com.lib.base_module.api.ConstantChange;
import com.lib.base_module.router.RouterJump;
import com.lordarix.duanju.ui.activity.FreeKBRecordActivity;
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity;
import com.lordarix.duanju.ui.activity.RechargeConsumptionRecordActivity;

import t4.AppContext;

public final class SwitchClickListener implements View.OnClickListener {

    /** 区分点击处理分支的类型。 */
    public final int type;

    /** 点击时操作的对象。 */
    public final Object target;

    public SwitchClickListener(final int type, final Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        // target must be an instance of the class each case casts to, or the click throws
        // ClassCastException; the clicked view is never used.
        switch (this.type) {
            case 0:
                // Uses the application context from AppContext rather than the clicked view's
                // context, and passes Boolean.FALSE along with a fixed title and the tag
                // "about_us".
                RouterJump.INSTANCE.toWeb(AppContext.get(), ConstantChange.INSTANCE.getURL_PRIVACY_POLICY(),
                        Boolean.FALSE, "\u9690\u79c1\u653f\u7b56", "about_us");
                break;
            case 1:
                FreeKBRecordActivity.handleClick((FreeKBRecordActivity) this.target);
                break;
            case 2:
                ((LoginOneKeyActivity) this.target).handlePrivacyClick();
                break;
            case 3:
                ((BindingAdapter) this.target).o();
                break;
            default:
                ((RechargeConsumptionRecordActivity) this.target).onBackPressed();
                break;
        }
    }
}
