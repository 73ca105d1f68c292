package com.lordarix.duanju.ui.fragment;

import com.lordarix.duanju.data.response.RecommendVideoBigBean;
import com.lordarix.duanju.databinding.FragmentHomeVideoHotBinding;

/**
 * Runnable posted by the app's observers, picked by case number (the cases this build uses):
 * 6 - the hot-play page rebuilds its feed from a new first page after the old rows were cleared.
 */
public final class HotFeedRebuildTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;

    public HotFeedRebuildTask(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (type) {
            case 6: {
                HotVideoListFragment fragment = (HotVideoListFragment) target;
                RecommendVideoBigBean bean = (RecommendVideoBigBean) data;
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.setFeedList(HotVideoListFragment.toFeedItems(bean.getFeed_list()));
                FragmentHomeVideoHotBinding binding = fragment.getBinding();
                binding.refreshLayout.w(true);
                binding.refreshLayout.setPreloadIndex(5);
                return;
            }
            default:
                return;
        }
    }
}
