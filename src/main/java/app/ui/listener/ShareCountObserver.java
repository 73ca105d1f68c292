/*
 * Handles one share result for an item of the hot video list. On a ShareSuccessResult it marks the
 * fragment as shared and adds one to the bean's share count. If the item is the page now shown, it
 * also rewrites the share label on the item binding. Afterwards it detaches the observers tied to
 * the fragment on the given LiveData, whatever the value was.
 */
package app.ui.listener;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lordarix.duanju.data.response.RecommendVideoBean;
import com.lordarix.duanju.databinding.ItemFindHotVideosV2Binding;
import com.lordarix.duanju.ui.fragment.HotVideoListFragment;

import share.ShareSuccessResult;
import app.util.CommonUtils;

public final class ShareCountObserver implements Observer {
    public final HotVideoListFragment fragment;
    public final RecommendVideoBean recommendBean;
    /**
     * Adapter position of the item, compared with fragment.currentPosition to decide whether its
     * label is the one on screen.
     */
    public final int position;
    public final LiveData liveData;

    public ShareCountObserver(HotVideoListFragment fragment, RecommendVideoBean recommendBean, int position, MutableLiveData liveData) {
        this.fragment = fragment;
        this.recommendBean = recommendBean;
        this.position = position;
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Object o) {
        HotVideoListFragment fragment = this.fragment;
        RecommendVideoBean recommendOld = this.recommendBean;
        int index = this.position;
        LiveData registeredLiveData = this.liveData;

        if (o instanceof ShareSuccessResult) {
            fragment.shared = true;
            Integer old = recommendOld.getShare_num();
            // A null count counts as 0, so null becomes 1 and 5 becomes 6.
            recommendOld.setShare_num((old == null ? 0 : old) + 1);

            // The stored count is always updated, but the label is changed only when this item is
            // the current one.
            if (index == fragment.currentPosition) {
                ViewDataBinding binding = fragment.itemBinding;
                ItemFindHotVideosV2Binding itemFindHotVideosV2Binding = binding instanceof ItemFindHotVideosV2Binding
                        ? (ItemFindHotVideosV2Binding) binding
                        : null;
                // Without a V2 binding the label is left as is; removeObservers below still runs.
                if (itemFindHotVideosV2Binding != null) {

                TextView tv = itemFindHotVideosV2Binding.tvShare;
                Integer shareNum = recommendOld.getShare_num();
                // a zero count shows the plain share label
                Integer newShareNum = shareNum != null && shareNum.intValue() == 0 ? null : shareNum;
                // A non-null count is formatted by CommonUtils.formatShortCount; a null from
                // either step falls back to the plain share text.
                String text = newShareNum == null ? null : CommonUtils.formatShortCount(newShareNum);
                tv.setText(text == null ? "分享" : text);
                }
            }
        }
        // removeObservers(fragment) drops every observer this LiveData holds for that lifecycle
        // owner, not just this one, and it runs for non-success values too.
        registeredLiveData.removeObservers(fragment);
    }
}
