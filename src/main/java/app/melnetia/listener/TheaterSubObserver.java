/*
 * Observer shared by the rank list and theater sublist screens; kind selects the branch and target
 * is cast to the screen that branch needs. Kind 0 shows the info view only for non-empty text, and
 * kind 1 fills a rank list page. Kind 2 clears the theater's selected-category flag on false.
 * Kinds 3 and 4 send a sublist to its top before passing the new list to its adapter. Any other
 * kind hands a list to the staggered sublist's adapter when one exists.
 */
package app.melnetia.listener;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.drake.brv.BindingAdapter;
import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.databinding.ActivityAllRankListBinding;
import com.lordarix.duanju.databinding.FragmentAllRankListCommonBinding;
import com.lordarix.duanju.databinding.FragmentTheaterSublistBinding;
import com.lordarix.duanju.melnetia.model.AllRankListRuleItemVM;
import com.lordarix.duanju.melnetia.model.AllRankListSubListPageVM;
import com.lordarix.duanju.melnetia.model.AllRankListTabVM;
import com.lordarix.duanju.melnetia.view.AllRankListActivity;
import com.lordarix.duanju.melnetia.view.AllRankListCommonFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListBaseFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListNormal3cWithTopFragment;
import com.lordarix.duanju.melnetia.view.TheaterSubListStaggered2cFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

import java.util.List;

import api.AdApi;
import ext.CommonExt;

public final class TheaterSubObserver implements Observer {
    public final int kind;
    /**
     * Its type must match kind; a mismatch throws ClassCastException inside onChanged.
     */
    public final Object target;

    public TheaterSubObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0:
                // Null and empty strings both hide the view.
                CommonExt.setViewVisibleOrGone(((ActivityAllRankListBinding) ((AllRankListActivity) target).getBinding()).infoView, !TextUtils.isEmpty((String) data));
                return;
            case 1: {
                AllRankListCommonFragment fragment = (AllRankListCommonFragment) target;
                List it = (List) data;
                AllRankListSubListPageVM pageVm = ((FragmentAllRankListCommonBinding) fragment.getBinding()).subListPageVm;
                // Each link of the binding chain may be null; a missing page VM or parent tab
                // counts as no rule description.
                AllRankListTabVM parentTabVm = pageVm != null ? pageVm.getParentTabVm() : null;
                if (!TextUtils.isEmpty(parentTabVm != null ? parentTabVm.getRuleDesc() : null)) {
                    DirectionPreferenceRecyclerView directionPreferenceRecyclerView = ((FragmentAllRankListCommonBinding) fragment.getBinding()).recyclerView;
                    BindingAdapter adapter = CommonExt.getBindingAdapter(directionPreferenceRecyclerView);
                    AllRankListSubListPageVM pageVm1 = ((FragmentAllRankListCommonBinding) fragment.getBinding()).subListPageVm;
                    AllRankListTabVM parentTabVm1 = pageVm1 != null ? pageVm1.getParentTabVm() : null;
                    String ruleDesc = parentTabVm1 != null ? parentTabVm1.getRuleDesc() : null;
                    // The description, with null replaced by an empty string, is stored as a
                    // one-item list of AllRankListRuleItemVM in the adapter's r field.
                    adapter.r = CommonExt.arrayListOf(new AllRankListRuleItemVM[]{new AllRankListRuleItemVM(ruleDesc != null ? ruleDesc : "")});
                    // The full notifyDataSetChanged is needed because writing the field alone does
                    // not notify the adapter.
                    adapter.notifyDataSetChanged();
                }
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView1 = ((FragmentAllRankListCommonBinding) fragment.getBinding()).recyclerView;
                // The new list goes to the adapter whether or not the rule item was set.
                CommonExt.getBindingAdapter(directionPreferenceRecyclerView1).m(it);
                ((FragmentAllRankListCommonBinding) fragment.getBinding()).refreshLayout.x(true);
                return;
            }
            case 2: {
                TheaterSubListBaseFragment fragment = (TheaterSubListBaseFragment) target;
                Boolean it2 = (Boolean) data;
                // Only false is acted on, resetting selectedCateSet to false; true changes
                // nothing, and a null value would throw when unboxed.
                if (!it2.booleanValue()) {
                    fragment.getTheaterViewModel().selectedCateSet.setValue(false);
                    return;
                }
                return;
            }
            case 3: {
                TheaterSubListNormal3cFragment fragment = (TheaterSubListNormal3cFragment) target;
                List list = (List) data;
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView2 = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                // The list is moved to the very top with zero offset, and onListRefreshed runs
                // before the adapter receives the new items.
                CommExtKt.scrollToPositionWithOffset(directionPreferenceRecyclerView2, 0, 0);
                fragment.onListRefreshed();
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView3 = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                CommonExt.getBindingAdapter(directionPreferenceRecyclerView3).m(list);
                return;
            }
            case 4: {
                TheaterSubListNormal3cWithTopFragment fragment = (TheaterSubListNormal3cWithTopFragment) target;
                List list2 = (List) data;
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView4 = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                // Same steps and order as kind 3, applied to the with-top fragment.
                CommExtKt.scrollToPositionWithOffset(directionPreferenceRecyclerView4, 0, 0);
                fragment.onListRefreshed();
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView5 = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                CommonExt.getBindingAdapter(directionPreferenceRecyclerView5).m(list2);
                return;
            }
            default: {
                TheaterSubListStaggered2cFragment fragment = (TheaterSubListStaggered2cFragment) target;
                List it3 = (List) data;
                DirectionPreferenceRecyclerView directionPreferenceRecyclerView6 = ((FragmentTheaterSublistBinding) fragment.getBinding()).rv;
                // When no adapter is found, the list is dropped without error.
                BindingAdapter adapter = AdApi.getBindingAdapterOrNull(directionPreferenceRecyclerView6);
                if (adapter != null) {
                    BindingAdapter.a(adapter, it3);
                    return;
                }
                return;
            }
        }
    }
}
