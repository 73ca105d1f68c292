/*
 * Reacts to LiveData updates for the video history screen, with kind choosing the branch. Kind 0
 * takes a Boolean edit flag, shows or hides the edit bar and keeps the list adapter's u flag in
 * step by calling o(). Any other kind handles a finished deletion. That branch either reloads the
 * whole list when every row was selected, or clears the adapter's v collection, calls o() and
 * posts one DeleteEvent per checked theater id on the default EventHub.
 */
package app.ui.listener;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import activity.AppHelper;

import bus.EventHub;

import com.drake.brv.BindingAdapter;
import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.databinding.FragmentHomeVideoHistoryBinding;
import com.lordarix.duanju.ui.fragment.HomeVideoHistoryFragment;

import events.DeleteEvent;

public final class HistoryObserver implements Observer {
    /**
     * Branch selector: 0 is the edit-mode branch, and every other value, not just 1, runs the
     * deletion branch.
     */
    public final int kind;
    public final HomeVideoHistoryFragment fragment;

    public HistoryObserver(HomeVideoHistoryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Kind 0 casts and unboxes the value as a Boolean, so a null edit flag would throw; the
     * deletion branch ignores the value.
     */
    @Override
    public final void onChanged(Object o) {
        switch ((int) kind) {
            case 0: {
                HomeVideoHistoryFragment fragment = this.fragment;
                Boolean isEdit = (Boolean) o;
                ConstraintLayout constraintLayout = ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).editLayout;
                AppHelper.setViewVisibleOrGone(constraintLayout, isEdit);
                RecyclerView recyclerView = ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).rvVideo;
                BindingAdapter bindingAdapter = AppHelper.getBindingAdapter(recyclerView);
                // o() is called only when the flag differs from u, so a repeated emission of the
                // same value leaves the adapter alone.
                if (isEdit.booleanValue() != bindingAdapter.u) {
                    bindingAdapter.o();
                }
                // When editing is turned on, the comparison with u is made once more on a fresh
                // adapter lookup before returning; with editing off nothing further happens.
                if (isEdit.booleanValue()) {
                    RecyclerView recyclerView2 = ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).rvVideo;
                    BindingAdapter bindingAdapter2 = AppHelper.getBindingAdapter(recyclerView2);
                    if (isEdit.booleanValue() != bindingAdapter2.u) {
                        bindingAdapter2.o();
                        return;
                    }
                    return;
                }
                return;
            }

            default: {
                HomeVideoHistoryFragment fragment = this.fragment;
                CommExtKt.showToast("删除成功", null, 16, 4);
                // When every row was selected, the list is reloaded through refreshData() instead
                // of being pruned, and no DeleteEvent is posted in that case.
                if (fragment.getAllSelected()) {
                    fragment.refreshData();
                    RecyclerView recyclerView3 = ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).rvVideo;
                    AppHelper.getBindingAdapter(recyclerView3).o();
                    return;
                }
                RecyclerView recyclerView4 = ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).rvVideo;
                // Otherwise v is cleared and o() is called before the events go out; the ids come
                // from the fragment's getCheckedTheaterIds(), not from v.
                AppHelper.getBindingAdapter(recyclerView4).v.clear();
                RecyclerView recyclerView5 = ((FragmentHomeVideoHistoryBinding) fragment.getBinding()).rvVideo;
                AppHelper.getBindingAdapter(recyclerView5).o();
                // announce every deleted theater id
                for (Number number : fragment.getCheckedTheaterIds()) {
                    // Each id is narrowed with intValue(), so an id of 7 is posted as new
                    // DeleteEvent(7) on the default hub.
                    int intValue = number.intValue();
                    DeleteEvent deleteEvent = new DeleteEvent(intValue);
                    EventHub.getDefault().post(deleteEvent);
                }
                return;
            }
        }
    }
}
