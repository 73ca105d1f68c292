/*
 * Click listener fixed to one tab position that switches the rank list view pager to that page.
 */
package app.melnetia.listener;

import android.view.View;

import com.lordarix.duanju.databinding.ActivityAllRankListBinding;
import com.lordarix.duanju.melnetia.view.AllRankListActivity;

public final class RankTabClickListener implements View.OnClickListener {
    public final AllRankListActivity activity;
    public final int position;

    public RankTabClickListener(AllRankListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AllRankListActivity activity = this.activity;
        // The pager jumps with smooth scrolling off, so the pages between the old and new position
        // are not animated through.
        int position = this.position;
        ((ActivityAllRankListBinding) activity.getBinding()).viewPager.setCurrentItem(position, false);
    }
}
