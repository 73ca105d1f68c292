/*
 * Turns AppBarLayout vertical-offset callbacks into two booleans, expanded and collapsed, and
 * forwards them to a CoordinatorLayoutListener.
 */
package app.refresh.scroll;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

/**
 * [AppBarLayout.OnOffsetChangedListener]，包的兼容代码，将verticalOffset的值变为是否展开和收起。
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    /** 状态的变化。 */
    public final CoordinatorLayoutListener state;

    public AppBarOffsetListener(final CoordinatorLayoutListener state) {
        this.state = state;
    }

    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // The offset is 0 when the bar is fully open and negative as it scrolls away.
        final boolean expanded = verticalOffset >= 0;
        // Example: with a total scroll range of 300, offset 0 gives expanded true and collapsed
        // false, -300 gives false and true, and -150 gives false for both.
        final boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
        state.onCoordinatorUpdate(expanded, collapsed);
    }
}
