/*
 * Updates the collected theater list from LiveData. Kind 0 copies a Boolean refreshing flag into
 * the tab view model's isRefreshing. Any other kind ignores the value and finishes a pending
 * deletion by removing fragment.deletingItem from the recycler's model list. If no theater or
 * group item remains, it also marks the tab as refreshing, strips the pending header rows and puts
 * a CollectEmptyItem first. The list is redrawn with one notifyDataSetChanged at the end.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import activity.AppHelper;

import com.lordarix.duanju.databinding.FragmentCollectTheaterBinding;
import com.lordarix.duanju.ui.fragment.CollectTheaterFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;
import com.lordarix.duanju.ui.viewmodel.CollectTabFragmentViewModel;

import model.CollectEmptyItem;
import model.CollectGroupItem;
import model.CollectTheaterItem;
import model.PendingHeaderItem;

import java.util.ArrayList;

public final class TheaterCollectObserver implements Observer {
    /**
     * 0 forwards the refresh flag; every other value runs the deletion branch.
     */
    public final int kind;
    public final CollectTheaterFragment fragment;

    public TheaterCollectObserver(CollectTheaterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                CollectTheaterFragment fragment = this.fragment;
                Boolean isRefreshing = (Boolean) o;
                ((CollectTabFragmentViewModel) fragment.tabViewModel.getValue()).isRefreshing.setValue(isRefreshing);
                return;
            }

            default: {
                CollectTheaterFragment fragment = this.fragment;
                CollectTheaterItem collectTheaterItem = fragment.deletingItem;
                // With no deletingItem set, the update is dropped and the list is not redrawn.
                if (collectTheaterItem != null) {
                    DirectionPreferenceRecyclerView recyclerView = ((FragmentCollectTheaterBinding) fragment.getBinding()).rvCollect;
                    // remove() drops the first element equal to the item; if the item is absent,
                    // the list stays unchanged but the checks below still run.
                    AppHelper.getModelsList(recyclerView).remove(collectTheaterItem);
                    DirectionPreferenceRecyclerView recyclerView2 = ((FragmentCollectTheaterBinding) fragment.getBinding()).rvCollect;
                    Iterable models = AppHelper.getModelsList(recyclerView2);
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : models) {
                        // Only theater and group rows count as content; headers and an existing
                        // empty row do not. For example, [header, theaterA] minus theaterA leaves
                        // [header], so the empty case follows.
                        if ((obj instanceof CollectTheaterItem) || (obj instanceof CollectGroupItem)) {
                            arrayList.add(obj);
                        }
                    }
                    // no collected content left: drop the section headers and show the empty item
                    if (arrayList.isEmpty()) {
                        ((CollectTabFragmentViewModel) fragment.tabViewModel.getValue()).isRefreshing.setValue(Boolean.TRUE);
                        DirectionPreferenceRecyclerView recyclerView3 = ((FragmentCollectTheaterBinding) fragment.getBinding()).rvCollect;
                        Iterable models2 = AppHelper.getModelsList(recyclerView3);
                        ArrayList arrayList2 = new ArrayList();
                        for (Object obj2 : models2) {
                            // Headers are gathered into a separate list first, so the model list
                            // is not modified while it is being iterated.
                            if (obj2 instanceof PendingHeaderItem) {
                                arrayList2.add(obj2);
                            }
                        }
                        DirectionPreferenceRecyclerView recyclerView4 = ((FragmentCollectTheaterBinding) fragment.getBinding()).rvCollect;
                        AppHelper.getModelsList(recyclerView4).removeAll(kotlin.collections.CollectionsKt.toSet(arrayList2));
                        DirectionPreferenceRecyclerView recyclerView5 = ((FragmentCollectTheaterBinding) fragment.getBinding()).rvCollect;
                        // Index 0 puts the empty row ahead of any rows that survive the header
                        // removal.
                        AppHelper.getModelsList(recyclerView5).add(0, new CollectEmptyItem());
                    }
                    DirectionPreferenceRecyclerView recyclerView6 = ((FragmentCollectTheaterBinding) fragment.getBinding()).rvCollect;
                    AppHelper.getBindingAdapter(recyclerView6).notifyDataSetChanged();
                    return;
                }
                return;
            }
        }
    }
}
