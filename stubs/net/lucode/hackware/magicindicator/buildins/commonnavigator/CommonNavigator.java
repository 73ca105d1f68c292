// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry):
// the common navigator: a (scrolling) row of title views from an adapter, with an indicator under it.
// Short field names the app reads: a_6 scroll view, b_3 title container, p title positions,
// g adjustMode, h enablePivotScroll, i scrollPivotX, j smoothScroll, k followTouch.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /** Scroll view around the titles (null in adjust mode). */
    public HorizontalScrollView a_6;
    /** Title container. */
    public LinearLayout b_3;
    /** Positions of the titles, refreshed on layout. */
    public List<PositionData> p = new ArrayList<>();
    /** adjustMode: titles share the width instead of scrolling. */
    public boolean g;
    /** enablePivotScroll: keep the selected title at the pivot. */
    public boolean h;
    /** scrollPivotX. */
    public float i = 0.5f;
    /** smoothScroll. */
    public boolean j = true;
    /** followTouch: the scroll follows the pager while dragging. */
    public boolean k = true;

    private LinearLayout indicatorContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private int currentIndex;
    private int scrollState;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }

        @Override
        public void onInvalidated() {
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        g = adjustMode;
    }

    public boolean isAdjustMode() {
        return g;
    }

    public void setEnablePivotScroll(boolean enable) {
        h = enable;
    }

    public void setScrollPivotX(float pivotX) {
        i = pivotX;
    }

    public void setSmoothScroll(boolean smooth) {
        j = smooth;
    }

    public void setFollowTouch(boolean followTouch) {
        k = followTouch;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (b_3 == null) {
            return null;
        }
        View child = b_3.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void init() {
        removeAllViews();
        b_3 = new LinearLayout(getContext());
        b_3.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new LinearLayout(getContext());
        FrameLayout content = new FrameLayout(getContext());
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(b_3, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (g) {
            a_6 = null;
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            a_6 = new HorizontalScrollView(getContext());
            a_6.setHorizontalScrollBarEnabled(false);
            a_6.setFillViewport(true);
            a_6.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(a_6, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int total = count();
        for (int index = 0; index < total; index++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), index);
            if (title instanceof View) {
                View view = (View) title;
                LinearLayout.LayoutParams lp;
                if (g) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = adapter.getTitleWeight(getContext(), index);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                b_3.addView(view, lp);
            }
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= total) {
            currentIndex = Math.max(0, total - 1);
        }
        dispatchSelected(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (b_3 == null) {
            return;
        }
        // The library re-selects the current page after layout while the pager is idle, but this
        // stub only refreshes the positions and hands them to the indicator.
        p.clear();
        for (int index = 0; index < b_3.getChildCount(); index++) {
            View v = b_3.getChildAt(index);
            PositionData data = new PositionData();
            data.a = v.getLeft();
            data.b = v.getTop();
            data.c = v.getRight();
            data.d = v.getBottom();
            // The content box here is the view minus its padding, whereas the library takes it
            // from the text bounds of a measurable title and from the whole view otherwise.
            data.contentLeft = data.a + v.getPaddingLeft();
            data.contentTop = data.b + v.getPaddingTop();
            data.contentRight = data.c - v.getPaddingRight();
            data.contentBottom = data.d - v.getPaddingBottom();
            p.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(p);
        }
    }

    private void dispatchSelected(int index) {
        int total = count();
        for (int n = 0; n < total; n++) {
            IPagerTitleView title = getPagerTitleView(n);
            if (title == null) {
                continue;
            }
            if (n == index) {
                title.b(n, total);
            } else {
                title.c(n, total);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int total = count();
        boolean leftToRight = position >= currentIndex;
        IPagerTitleView from = getPagerTitleView(position);
        IPagerTitleView to = getPagerTitleView(position + 1);
        // The library's helper works out enter and leave fractions from the scroll direction and
        // also settles skipped titles, but this stub always has position leave and position + 1
        // enter, both by positionOffset.
        if (from != null) {
            from.d(positionOffset, position, total, leftToRight);
        }
        if (to != null) {
            to.a(positionOffset, position + 1, total, leftToRight);
        }
        if (a_6 != null && k && !p.isEmpty() && position >= 0 && position < p.size()) {
            PositionData current = p.get(position);
            PositionData next = p.get(Math.min(p.size() - 1, position + 1));
            float scrollTo = current.horizontalCenter() - a_6.getWidth() * i;
            float nextScrollTo = next.horizontalCenter() - a_6.getWidth() * i;
            a_6.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        dispatchSelected(position);
        if (!g && !k && a_6 != null && !p.isEmpty()) {
            PositionData current = p.get(Math.min(p.size() - 1, position));
            if (h) {
                int scrollTo = (int) (current.horizontalCenter() - a_6.getWidth() * i);
                if (j) {
                    a_6.smoothScrollTo(scrollTo, 0);
                } else {
                    a_6.scrollTo(scrollTo, 0);
                }
            } else if (a_6.getScrollX() > current.a) {
                if (j) {
                    a_6.smoothScrollTo(current.a, 0);
                } else {
                    a_6.scrollTo(current.a, 0);
                }
            } else if (a_6.getScrollX() + getWidth() < current.c) {
                if (j) {
                    a_6.smoothScrollTo(current.c - getWidth(), 0);
                } else {
                    a_6.scrollTo(current.c - getWidth(), 0);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
