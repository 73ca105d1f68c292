/*
 * Routes a click to one of four activities chosen by kind: 0 asks the settings view model to
 * handle the click, 1 finishes the appointment page, 2 starts one-key login, and any other value
 * toggles the action view on the theater detail page. Each branch casts the stored activity, so it
 * must be of the type that kind selects.
 */
package app.listeners;

import android.view.View;

import com.lordarix.duanju.app.BaseActivity;
import com.lordarix.duanju.databinding.ActivityTheaterDetailBinding;
import com.lordarix.duanju.ui.activity.LikeItAppointmentActivity;
import com.lordarix.duanju.ui.activity.LoginOneKeyActivity;
import com.lordarix.duanju.ui.activity.SettingActivity;
import com.lordarix.duanju.ui.activity.TheaterDetailActivity;
import com.lordarix.duanju.ui.viewmodel.SettingViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多个页面共用的 {@link android.view.View.OnClickListener}，按 {@code kind} 区分宿主页面。
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values outside 0 to 2 all fall to the theater detail branch.
     */
    public final int kind;
    public final BaseActivity activity;

    public ClickHandler(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                SettingActivity target = (SettingActivity) this.activity;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((SettingViewModel) target.getViewModel()).onSettingClick();
                break;
            }
            case 1: {
                LikeItAppointmentActivity target = (LikeItAppointmentActivity) this.activity;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.finish();
                break;
            }
            case 2: {
                LoginOneKeyActivity target = (LoginOneKeyActivity) this.activity;
                LoginOneKeyActivity.Companion companion = LoginOneKeyActivity.Companion;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.oneKeyLogin();
                break;
            }
            default: {
                // Reached for kind 3 or any other unmatched value, negatives included. An activity
                // of another type here throws ClassCastException at click time, not at
                // construction.
                TheaterDetailActivity target = (TheaterDetailActivity) this.activity;
                Intrinsics.checkNotNullParameter(target, "this$0");
                ((ActivityTheaterDetailBinding) target.getBinding()).actionView.toggle();
                break;
            }
        }
    }
}
