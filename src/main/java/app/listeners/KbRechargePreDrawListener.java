/*
 * Before every frame is drawn, decides whether the floating pay bar on the KB recharge screen
 * should show. It reads where payAnchor sits on screen and compares that with the screen height
 * minus a 75dp bottom band.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.lordarix.duanju.databinding.ActivityNewKbRechargeBinding;
import com.lordarix.duanju.ui.activity.NewKBRechargeActivity;

public final class KbRechargePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /** 所持有的KB充值Activity。 */
    public final NewKBRechargeActivity activity;

    public KbRechargePreDrawListener(final NewKBRechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        final NewKBRechargeActivity activity = this.activity;
        final int[] location = new int[2];
        ((ActivityNewKbRechargeBinding) activity.getBinding()).payAnchor.getLocationOnScreen(location);
        // Converts 75dp to pixels by truncation; for example, density 3 gives 225px, so on a
        // 2400px-tall screen the visible limit is 2175.
        final int bottomMargin = (int) (75 * activity.getResources().getDisplayMetrics().density);
        // location[1] is the anchor's top y on screen. A top of 2200 in the example above falls
        // outside the limit and shows the bar, and a negative top (scrolled above the screen)
        // shows it too.
        final int top = location[1];
        // 锚点在屏幕可见范围内时隐藏悬浮栏，否则显示
        if (top >= 0 && top <= activity.getResources().getDisplayMetrics().heightPixels - bottomMargin) {
            ((ActivityNewKbRechargeBinding) activity.getBinding()).floatingPayBar.setVisibility(8);
        } else {
            ((ActivityNewKbRechargeBinding) activity.getBinding()).floatingPayBar.setVisibility(0);
            ((ActivityNewKbRechargeBinding) activity.getBinding()).floatingPayBar.setClickable(true);
            ((ActivityNewKbRechargeBinding) activity.getBinding()).floatingPayBar.setFocusable(true);
        }
        // Returning true lets the pending draw continue; this check runs again on every pre-draw
        // pass.
        return true;
    }
}
