/*
 * Handles two LiveData streams of the history screen, and kind picks which one. With kind 0 the
 * value is a Pair whose first Boolean picks between two refresh-layout calls. With any other kind
 * the value is a page of HistoryBean items, which is merged into the activity's historyItems list.
 * The merge clears old rows when the view model is refreshing, appends the new beans and inserts
 * the activity's earlierTitle and recentTitle objects once each before the first matching bean. It
 * then shows the content view and notifies the adapter. The historyItems list, both title objects
 * and the allSelected flag belong to MineHistoryActivity and are shared with it.
 */
package app.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import activity.AppHelper;
import com.drake.brv.BindingAdapter;
import com.lordarix.duanju.data.response.HistoryBean;
import com.lordarix.duanju.databinding.ActivityMineHistoryBinding;
import com.lordarix.duanju.ui.activity.MineHistoryActivity;
import com.lordarix.duanju.ui.viewmodel.MineHistoryViewModel;

import java.util.List;

import kotlin.Pair;

public final class HistoryObserver implements Observer {
    /**
     * 0 routes onChanged to the Pair branch; every other value routes it to the list branch.
     */
    public final int kind;
    public final MineHistoryActivity activity;

    public HistoryObserver(MineHistoryActivity mineHistoryActivity, int n3) {
        this.kind = n3;
        this.activity = mineHistoryActivity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                MineHistoryActivity mineHistoryActivity = this.activity;
                Pair pair = (Pair) object;
                // Unboxing the first element throws NullPointerException if it is null. When it is
                // true, the Pair's second Boolean goes to the layout; when it is false, the other
                // branch runs.
                if ((Boolean) pair.getFirst()) {
                    ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).refreshLayout.z(false);
                    ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).refreshLayout.F(true, (Boolean) pair.getSecond());
                } else {
                    ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).refreshLayout.o(true);
                    // Only the false branch resets isPullRefreshing; the true branch leaves it as
                    // it was.
                    mineHistoryActivity.isPullRefreshing = false;
                }
                return;
            }
            default: {
                MineHistoryActivity mineHistoryActivity = this.activity;
                List history = (List) object;
                // On a refresh, the list held in the adapter's v and historyItems are both emptied
                // first, so the new page replaces the old rows instead of extending them.
                if (((MineHistoryViewModel) mineHistoryActivity.getViewModel()).refreshing) {
                    RecyclerView recyclerView = ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).rvHistoryList;
                    AppHelper.getBindingAdapter(recyclerView).v.clear();
                    mineHistoryActivity.historyItems.clear();
                }
                // A null or empty page skips everything below, so after a refresh that returns
                // nothing the cleared list is never notified here and the status view is not
                // changed.
                if (history != null && !history.isEmpty()) {
                    for (HistoryBean bean : (List<HistoryBean>) history) {
                        RecyclerView recyclerView = ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).rvHistoryList;
                        // This is checked for each bean: while the adapter's u is true, every
                        // newly added bean gets setEdit(true) before it joins the list.
                        if (AppHelper.getBindingAdapter(recyclerView).u) {
                            bean.setEdit(true);
                        }
                        mineHistoryActivity.historyItems.add(bean);
                    }
                    // Put the earlier title before the first item older than three days
                    if (!mineHistoryActivity.historyItems.contains(mineHistoryActivity.earlierTitle)) {
                        int earlierIndex = -1;
                        int position = 0;
                        // Only HistoryBean entries are tested; title objects already in the list
                        // still count toward position but never match.
                        for (Object item : mineHistoryActivity.historyItems) {
                            if (item instanceof HistoryBean && !((HistoryBean) item).getLast_three_day()) {
                                earlierIndex = position;
                                break;
                            }
                            position++;
                        }
                        // -1 means no bean older than three days has arrived yet. A later page can
                        // still add the header, because the contains check runs again on every
                        // page.
                        if (earlierIndex >= 0) {
                            mineHistoryActivity.historyItems.add(earlierIndex, mineHistoryActivity.earlierTitle);
                        }
                    }
                    // Put the recent title before the first item from the last three days
                    if (!mineHistoryActivity.historyItems.contains(mineHistoryActivity.recentTitle)) {
                        // Example: [A recent, B recent, C old] first becomes [A, B, earlier, C],
                        // and then this search finds A at 0, giving [recent, A, B, earlier, C].
                        // Inserting at the lower index shifts the earlier header right without
                        // breaking the order.
                        int recentIndex = -1;
                        int position = 0;
                        for (Object item : mineHistoryActivity.historyItems) {
                            if (item instanceof HistoryBean && ((HistoryBean) item).getLast_three_day()) {
                                recentIndex = position;
                                break;
                            }
                            position++;
                        }
                        // -1 means no bean from the last three days is in the list, so no recent
                        // header is inserted.
                        if (recentIndex >= 0) {
                            mineHistoryActivity.historyItems.add(recentIndex, mineHistoryActivity.recentTitle);
                        }
                    }
                    ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).statusView.showContent();
                    // While allSelected is set, b(true) is called again after every non-empty
                    // page.
                    if (mineHistoryActivity.allSelected) {
                        RecyclerView recyclerView = ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).rvHistoryList;
                        BindingAdapter adapter = AppHelper.getBindingAdapter(recyclerView);
                        adapter.b(true);
                    }
                    RecyclerView recyclerView = ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).rvHistoryList;
                    // A full notify is used because rows may have been cleared and headers
                    // inserted at any index.
                    AppHelper.getBindingAdapter(recyclerView).notifyDataSetChanged();
                    ((ActivityMineHistoryBinding) mineHistoryActivity.getBinding()).tvEdit.setVisibility(0);
                }
                return;
            }
        }
    }
}
