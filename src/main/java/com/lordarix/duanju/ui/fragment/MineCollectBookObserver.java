/*
 * Observes two LiveData streams for the collected-books fragment, picked by type. Type 0 mirrors
 * the emitted empty flag into the collect view model and shows the empty view when it is true. Any
 * other type runs after a delete succeeds: it shows a toast, then finishes the activity, reloads
 * the list, or removes each selected id's row from the adapter one by one, and finally leaves edit
 * mode.
 */
package com.lordarix.duanju.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import activity.AppHelper;

import helper.StatusViewHelper;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.databinding.FragmentMineCollectBookBinding;
import com.lordarix.duanju.ui.view.statusview.StatusView;

import ha.f_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import model.CollectItem;

/** 按 type 分派：0 为空数据状态，其余为删除收藏成功后的列表处理。 */
public final class MineCollectBookObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final MineCollectBookFragment fragment;

    public MineCollectBookObserver(MineCollectBookFragment mineCollectBookFragment, int type) {
        this.type = type;
        this.fragment = mineCollectBookFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int index;
        Integer num;
        MineCollectBookFragment mineCollectBookFragment = this.fragment;
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                f_2.f(mineCollectBookFragment, "this$0");
                // The value is copied into emptyState before the check, so false is forwarded too
                // even though only true changes the view.
                mineCollectBookFragment.getCollectViewModel().emptyState.setValue(bool);
                f_2.e(bool, "it");
                if (bool.booleanValue()) {
                    StatusView statusView = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).statusView;
                    statusView.showEmpty("暂无记录");
                    StatusViewHelper.setClickAction(statusView, new MineCollectBookFragment$initObserver$2$1$1(mineCollectBookFragment));
                    return;
                }
                return;
            default:
                f_2.f(mineCollectBookFragment, "this$0");
                CommExtKt.showToast("删除成功", null, 16, 4);
                // With deleteAll, openType 1 closes the hosting activity and any other openType
                // reloads through refreshList; the per-row removal below is skipped.
                if (mineCollectBookFragment.deleteAll) {
                    if (mineCollectBookFragment.getCollectViewModel().openType == 1) {
                        mineCollectBookFragment.requireActivity().finish();
                    } else {
                        mineCollectBookFragment.refreshList();
                    }
                } else {
                    // Without deleteAll, openType 1 also finishes the activity, and the loop over
                    // selected ids below runs in both cases.
                    if (mineCollectBookFragment.getCollectViewModel().openType == 1) {
                        mineCollectBookFragment.requireActivity().finish();
                    } else {
                        RecyclerView recyclerView = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).rvCollectList;
                        f_2.e(recyclerView, "binding.rvCollectList");
                        AppHelper.getBindingAdapter(recyclerView).v.clear();
                    }
                    // Each selected id is looked up afresh on every pass because removing a row
                    // shifts later positions; for ids a and c in [a, b, c], a is removed at 0,
                    // then c is found at 1 rather than 2.
                    Iterator it = mineCollectBookFragment.getSelectedIds().iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        RecyclerView recyclerView2 = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).rvCollectList;
                        f_2.e(recyclerView2, "binding.rvCollectList");
                        List<Object> list = AppHelper.getBindingAdapter(recyclerView2).t;
                        if (list != null) {
                            Iterator<Object> it2 = list.iterator();
                            int position = 0;
                            while (true) {
                                if (it2.hasNext()) {
                                    Object next = it2.next();
                                    // Only CollectItem entries with an equal id match; the first
                                    // match wins, and the scan yields -1 when none does.
                                    if ((next instanceof CollectItem) && f_2.a(((CollectItem) next).id, str)) {
                                        index = position;
                                        break;
                                    }
                                    position++;
                                } else {
                                    index = -1;
                                    break;
                                }
                            }
                            num = Integer.valueOf(index);
                        } else {
                            num = null;
                        }
                        // A null list gives a null index and an absent id gives -1; both skip
                        // removal for that id.
                        if (num != null) {
                            int intValue = num.intValue();
                            if (intValue >= 0) {
                                RecyclerView recyclerView3 = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).rvCollectList;
                                f_2.e(recyclerView3, "binding.rvCollectList");
                                // The row is removed from the models list and the adapter is told
                                // about that single position, so RecyclerView updates only that
                                // row instead of rebinding everything.
                                AppHelper.getModelsList(recyclerView3).remove(intValue);
                                RecyclerView recyclerView4 = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).rvCollectList;
                                f_2.e(recyclerView4, "binding.rvCollectList");
                                AppHelper.getBindingAdapter(recyclerView4).notifyItemRemoved(intValue);
                                RecyclerView recyclerView5 = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).rvCollectList;
                                f_2.e(recyclerView5, "binding.rvCollectList");
                                Collection collection = AppHelper.getBindingAdapter(recyclerView5).t;
                                // Once the list is null or empty after a removal, the empty view
                                // with its click action is shown and emptyState is set to true.
                                if (collection == null || collection.isEmpty()) {
                                    StatusView statusView2 = ((FragmentMineCollectBookBinding) mineCollectBookFragment.getBinding()).statusView;
                                    statusView2.showEmpty("暂无记录");
                                    StatusViewHelper.setClickAction(statusView2, new MineCollectBookFragment$removeList$1$1(mineCollectBookFragment));
                                    mineCollectBookFragment.getCollectViewModel().emptyState.setValue(Boolean.TRUE);
                                }
                            }
                        }
                    }
                }
                // Edit mode is switched off after every successful delete, whichever path was
                // taken.
                mineCollectBookFragment.getCollectViewModel().editMode.setValue(Boolean.FALSE);
                return;
        }
    }
}
