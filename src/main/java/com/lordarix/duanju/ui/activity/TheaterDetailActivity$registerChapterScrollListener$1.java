package com.lordarix.duanju.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The episode list's scroll listener of the drama detail page (registered by MultiRunnable kind 2):
 * while the episodes scroll, the section holding the first shown episode is selected.
 */
public final class TheaterDetailActivity$registerChapterScrollListener$1 extends RecyclerView.OnScrollListener {
    private final TheaterDetailActivity activity;

    public TheaterDetailActivity$registerChapterScrollListener$1(TheaterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            activity.onChapterScrolled();
        }
    }
}
