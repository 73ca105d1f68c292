/*
 * Keeps per-page selection and scroll-fraction state for a pager indicator, and forwards each page
 * event to the matching title view in a CommonNavigator's title container. The two scroll
 * callbacks use currentIndex, lastIndex, scrollState and alwaysDispatch to decide which pages
 * receive updates. onPageSelected also scrolls the navigator so that the chosen title stays
 * visible. The navigator must be a CommonNavigator, because every method casts it to one.
 */
package app.layout;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Page 页处理
 */
public final class NavigatorPageHelper {

    /**
     * Set to true by onPageSelected and to false by onPageDeselected for that index.
     */
    public SparseBooleanArray pageSelected = new SparseBooleanArray();

    /**
     * Holds 1 - fraction from onPageScrolled and the raw fraction from onPageScrollChanged.
     * onPageScrollChanged reads a stored 1.0 as a reason to skip a neighbouring page.
     */
    public SparseArray<Float> pageScrollOffsets = new SparseArray<>();

    /**
     * Has no methods; implementations are cast to CommonNavigator.
     */
    public interface Navigator {

    }

    /**
     * When set, both scroll callbacks dispatch to every page without filtering.
     */
    public boolean alwaysDispatch;

    public Navigator navigator;

    public int currentIndex;

    public float scrollOffset;

    /**
     * A value of 1 lets both scroll callbacks through, whatever the page index.
     */
    public int scrollState;

    public int lastIndex;

    /**
     * Passed to each title view as the page count.
     */
    public int totalCount;


    /**
     * Title views are notified first. Scrolling is skipped when g or k is set, when a_6 is null,
     * or when p is empty.
     */
    public final void onPageSelected(int offset) {
        if (navigator != null) {
            int count = totalCount;
            CommonNavigator titleView = (CommonNavigator) this.navigator;
            ViewGroup view = titleView.b_3;
            if (view != null) {
                View child = view.getChildAt(offset);
                if (child instanceof IPagerTitleView) {
                    ((IPagerTitleView) child).b(offset, count);
                }

                // 滚动导航栏，使对应的标题可见
                if (!titleView.g && !titleView.k && titleView.a_6 != null && titleView.p.size() > 0) {
                    // Clamps offset to the last entry of titleView.p, so an offset beyond it uses the
                    // final position.
                    int curBottom = Math.min(titleView.p.size() - 1, offset);
                    PositionData positionData = (PositionData) titleView.p.get(curBottom);
                    if (titleView.h) {
                        // Centred mode places the title's centre at fraction i of the scroll
                        // view's width. For example, centre 500, width 400 and i 0.5 scroll to
                        // 300; j chooses smooth or instant scrolling.
                        float offsetX = positionData.horizontalCenter() - titleView.a_6.getWidth() * titleView.i;
                        if (titleView.j) {
                            titleView.a_6.smoothScrollTo((int) offsetX, 0);
                        } else {
                            titleView.a_6.scrollTo((int) offsetX, 0);
                        }
                    } else {
                        // Otherwise the scroll is as small as possible. If the title is hidden on
                        // the left, it scrolls to the title's left edge. If it is hidden on the
                        // right, it scrolls until the right edge meets the navigator's width:
                        // scrollX 0, width 360 and right edge 420 scroll to 60.
                        int scrollX = titleView.a_6.getScrollX();
                        int leftX = positionData.a;
                        if (scrollX > leftX) {
                            if (titleView.j) {
                                titleView.a_6.smoothScrollTo(leftX, 0);
                            } else {
                                titleView.a_6.scrollTo(leftX, 0);
                            }
                        } else if (titleView.a_6.getScrollX() + titleView.getWidth() < positionData.c) {
                            if (titleView.j) {
                                titleView.a_6.smoothScrollTo(positionData.c - titleView.getWidth(), 0);
                            } else {
                                titleView.a_6.scrollTo(positionData.c - titleView.getWidth(), 0);
                            }
                        }
                    }
                }
            }
        }
        // Recorded even when there is no navigator or title container.
        pageSelected.put(offset, true);
    }

    public final void onPageScrolled(int offset, float scrollOffset, boolean isRightScroll, boolean isForceScroll) {
        // Dispatches for the current page, during scroll state 1, when forced, or when
        // alwaysDispatch is set. Other pages get neither a callback nor a stored value. A fraction
        // of 0.3 is stored as 0.7.
        if (alwaysDispatch || offset == currentIndex || scrollState == 1 || isForceScroll) {
            if (navigator != null) {
                int pageCount = totalCount;
                CommonNavigator titleView = (CommonNavigator) this.navigator;
                ViewGroup view = titleView.b_3;
                if (view != null) {
                    View child = view.getChildAt(offset);
                    if (child instanceof IPagerTitleView) {
                        ((IPagerTitleView) child).a(scrollOffset, offset, pageCount, isRightScroll);
                    }
                }
            }
            pageScrollOffsets.put(offset, 1.0f - scrollOffset);
        }
    }

    public final void onPageScrollChanged(int offset, float scrollOffset, boolean isRightScroll, boolean isForceScroll) {
        // Without alwaysDispatch, the last index or scroll state 1, only a neighbour of
        // currentIndex passes, and only if its stored value is not 1.0 (a missing value counts as
        // 0), unless the call is forced. With currentIndex 2, page 3 holding 0.4 passes, while
        // page 5 returns early.
        if (!alwaysDispatch && offset != lastIndex && scrollState != 1) {
            if (!(offset == currentIndex - 1 || offset == currentIndex + 1) || pageScrollOffsets.get(offset, 0.0F) == 1.0f) {
                if (!isForceScroll) {
                    return;
                }
            }
        }

        if (navigator != null) {
            int count = totalCount;
            CommonNavigator view = (CommonNavigator) this.navigator;
            ViewGroup container = view.b_3;
            if (container != null) {
                View child = container.getChildAt(offset);
                if (child instanceof IPagerTitleView) {
                    ((IPagerTitleView) child).d(scrollOffset, offset, count, isRightScroll);
                }
            }
        }

        pageScrollOffsets.put(offset, scrollOffset);
    }

    public final void onPageDeselected(int offset) {
        int pageCount;
        if (navigator != null) {
            pageCount = totalCount;
            CommonNavigator view = (CommonNavigator) this.navigator;
            ViewGroup container = view.b_3;
            if (container != null) {
                View child = container.getChildAt(offset);
                if (child instanceof IPagerTitleView) {
                    ((IPagerTitleView) child).c(offset, pageCount);
                }
            }
        }

        // Like the selection flag, this is recorded whether or not a navigator is set.
        pageSelected.put(offset, false);
    }

}
