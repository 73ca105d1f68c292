/*
 * Observes a list value for the square page and pushes it into the fragment's recycler view. On
 * each change it first calls adjustSpacing on that view with two zero values, then replaces the
 * view's binding-adapter models with the new list.
 */
package app.findtab.listener;

import androidx.lifecycle.Observer;

import com.lib.common.ext.CommExtKt;
import com.lordarix.duanju.databinding.FragmentSquareBinding;
import com.lordarix.duanju.findtab.view.SquareFragment;
import com.lordarix.duanju.ui.view.DirectionPreferenceRecyclerView;

import java.util.List;

import activity.AppHelper;

public final class SquareListObserver implements Observer {

    /** 广场页的Fragment。 */
    public final SquareFragment fragment;

    public SquareListObserver(final SquareFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        // The cast assumes every emitted value is a List; any other type throws ClassCastException
        // before the view is touched.
        final List list = (List) obj;
        final DirectionPreferenceRecyclerView rv = ((FragmentSquareBinding) this.fragment.getBinding()).rv;
        CommExtKt.adjustSpacing(rv, 0, 0);
        final DirectionPreferenceRecyclerView listView = ((FragmentSquareBinding) this.fragment.getBinding()).rv;
        AppHelper.getBindingAdapter(listView).setModels(list);
    }
}
