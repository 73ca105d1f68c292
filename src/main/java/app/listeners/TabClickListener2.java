/*
 * Moves a ViewPager to the tab at index when a tab is clicked, unless a view-model state blocks
 * it. Kind 0 works on MineCollectActivity and refuses while either firstState or secondState holds
 * TRUE. Any other kind works on CollectTabFragment and refuses while the collect view model's
 * editing value is TRUE. The page change is never animated.
 */
package app.listeners;

import android.view.View;

import com.lib.base_module.baseUI.BaseViewModelActivity;
import com.lordarix.duanju.databinding.ActivityMineCollectBinding;
import com.lordarix.duanju.databinding.FragmentCollectTabBinding;
import com.lordarix.duanju.ui.activity.MineCollectActivity;
import com.lordarix.duanju.ui.fragment.CollectTabFragment;
import com.lordarix.duanju.ui.viewmodel.MineCollectViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int index;

    /**
     * Callers pass index first, then kind, then owner, which is not the order the fields are
     * declared in.
     */
    public TabClickListener2(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BaseViewModelActivity activity = (MineCollectActivity) this.owner;
                int index = this.index;
                Object firstValue = ((MineCollectViewModel) activity.getViewModel()).firstState.getValue();
                Boolean isTrue = Boolean.TRUE;
                // A null or FALSE value counts as not set; the switch happens only when neither
                // state is TRUE.
                if (!Intrinsics.areEqual(firstValue, isTrue)
                        && !Intrinsics.areEqual(((MineCollectViewModel) activity.getViewModel()).secondState.getValue(), isTrue)) {
                    ((ActivityMineCollectBinding) activity.getBinding()).viewPager.setCurrentItem(index, false);
                }
                return;
            }
            default: {
                CollectTabFragment fragment = (CollectTabFragment) this.owner;
                int index = this.index;
                // A null editing value allows the switch, just as FALSE does.
                if (!Intrinsics.areEqual(fragment.getCollectViewModel().editing.getValue(), Boolean.TRUE)) {
                    ((FragmentCollectTabBinding) fragment.getBinding()).viewPager.setCurrentItem(index, false);
                }
                return;
            }
        }
    }
}
