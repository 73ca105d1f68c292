/*
 * Switches the host page's ViewPager to a fixed tab when a tab view is clicked. Kind 0 targets the
 * appointment page and any other kind targets the income page. The stored activity must match that
 * choice, or the cast fails on click.
 */
package app.listeners;

import android.view.View;

import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.databinding.ActivityLikeitAppointmentBinding;
import com.lordarix.duanju.databinding.ActivityMineIncomeBinding;
import com.lordarix.duanju.ui.activity.LikeItAppointmentActivity;
import com.lordarix.duanju.ui.activity.MineIncomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 标签点击监听：点击后把页面的 ViewPager 无动画切到 {@code position}，
 * {@code kind} 区分宿主页面。
 */
public final class TabClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    /**
     * Page index captured at construction, one listener per tab. It is passed unchecked to
     * setCurrentItem.
     */
    public final int position;

    public TabClickListener(BaseActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                LikeItAppointmentActivity target = (LikeItAppointmentActivity) this.activity;
                int position = this.position;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((ActivityLikeitAppointmentBinding) target.getBinding()).viewPager.setCurrentItem(position, false);
                break;
            }
            default: {
                MineIncomeActivity target = (MineIncomeActivity) this.activity;
                int position = this.position;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((ActivityMineIncomeBinding) target.getBinding()).viewPager.setCurrentItem(position, false);
                break;
            }
        }
    }
}
