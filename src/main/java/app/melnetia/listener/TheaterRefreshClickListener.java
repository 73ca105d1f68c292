/*
 * Click listener that hands any click to the theater fragment's search bar area handler with the
 * argument true.
 */
package app.melnetia.listener;

import android.view.View;

import com.lordarix.duanju.melnetia.view.TheaterFragment;

public final class TheaterRefreshClickListener implements View.OnClickListener {
    public final TheaterFragment fragment;

    public TheaterRefreshClickListener(TheaterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TheaterFragment fragment = this.fragment;
        fragment.clickSearchBarArea(true);
    }
}
