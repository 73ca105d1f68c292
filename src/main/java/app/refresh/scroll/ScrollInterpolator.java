/*
 * Static scrolling helpers for a refresh layout, bundled with an ease-out Interpolator. The
 * interpolator scales an exponential curve so that input 1 maps to 1. canScrollDownAt and
 * canScrollUpAt hit-test the touch point down the view tree with isPointInChild, honouring "fixed"
 * tags and recursing into the child under the finger. The remaining helpers convert dp to px,
 * classify scrollable views and measure a view's height.
 */
package app.refresh.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import unnamed.ReportHelper;

public final class ScrollInterpolator implements Interpolator {

    /**
     * Read once from the system Resources, not from any activity, and public and non-final, so
     * assigning to it changes every later dpToPx result.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * 根据屏幕密度，将dp转换成px。
     * @param dpValue 需要转换的dp值。
     * @return 转换之后的px值。
     */
    public static int dpToPx(final float dpValue) {
        // Adding 0.5 before truncating rounds positive results; for example, 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * density + 0.5f);
    }

    /** 曲线的归一化系数。 */
    public static final float normalizer;
    /** 曲线在终点处的补偿值。 */
    public static final float offset;
    static {
        // normalizer rescales the curve so its value at input 1 becomes 1. offset is whatever is
        // left of 1 after that product, which is zero in exact arithmetic and catches only float
        // rounding.
        normalizer = 1f / easeOutCurve(1f);
        offset = 1f - normalizer * easeOutCurve(1f);
    }

    @Override
    public final float getInterpolation(final float input) {
        final float sample = ScrollInterpolator.normalizer * ScrollInterpolator.easeOutCurve(input);
        // The offset is added only to positive samples, so input 0, where the curve is 0, maps
        // exactly to 0.
        return sample > 0f ? sample + ScrollInterpolator.offset : sample;
    }

    /**
     * 带指数衰减的缓动曲线。
     * @param input 输入值。
     * @return 缓动之后的值。
     */
    public static float easeOutCurve(final float input) {
        // The input is stretched eightfold, so only inputs below 0.125 take the first branch.
        final float scale = input * 8f;
        // For example, input 0.05 gives scale 0.4 and 0.4 - (1 - e^-0.4) ≈ 0.0703. From scale 1
        // upward the value comes from ReportHelper.scaleAndShift with e^(1 - scale) and two fixed
        // constants.
        return scale < 1f ? scale - (1f - (float) Math.exp(-scale)) :
                ReportHelper.scaleAndShift(1f, (float) Math.exp(1f - scale), 0.63212055f, 0.36787945f);
    }

    /**
     * 判断当前[touch]所在的[child]中是否允许手指向下的冒泡。
     * @param child 父控件。
     * @param touch 手指触碰的位置。
     * @param isHorizontal 为true时，即使内容无法向上滚动也返回true。
     * @return 返回true说明，父控件允许向下手指的冒泡。
     */
    public static boolean canScrollDownAt(@NonNull final View child, final PointF touch,
            final boolean isHorizontal) {
        // A visible view that can still scroll its content toward the bottom stops the check at
        // once with false.
        if (child.canScrollVertically(1) && child.getVisibility() == 0) {
            return false;
        }
        // Descends only into ViewGroups that are refresh components or are not one of the standard
        // scrolling types, and only when a touch point is given.
        if (child instanceof ViewGroup && touch != null && (child instanceof RefreshComponent ||
                !(child instanceof AbsListView || child instanceof ScrollView ||
                        child instanceof ScrollingView || child instanceof WebView ||
                        child instanceof NestedScrollingChild))) {
            final ViewGroup viewGroup = (ViewGroup) child;

            int i = viewGroup.getChildCount();
            final PointF touchChild = new PointF();

            // Walks children from last to first, so the child drawn on top wins when children
            // overlap.
            while (i > 0) {
                i--;

                final View tmpChild = viewGroup.getChildAt(i);
                if (ScrollInterpolator.isPointInChild(viewGroup, tmpChild, touch.x, touch.y, touchChild)) {
                    final Object tmpTag = tmpChild.getTag(R.id.srl_tag);
                    // A hit child tagged "fixed" or "fixed-top" blocks the result with false,
                    // without looking deeper.
                    if ("fixed".equals(tmpTag) || "fixed-top".equals(tmpTag)) {
                        return false;
                    }
                    // Shifts the point into the child's coordinates for the recursive call and
                    // then shifts it back, so the caller's PointF is unchanged afterwards.
                    touch.offset(touchChild.x, touchChild.y);
                    final boolean canScroll = ScrollInterpolator.canScrollDownAt(tmpChild, touch, isHorizontal);
                    touch.offset(-touchChild.x, -touchChild.y);
                    return canScroll;
                }
            }
        }
        // Reached when nothing deeper was hit: true for horizontal mode, otherwise whether the
        // view can still scroll its content toward the top.
        return isHorizontal || child.canScrollVertically(-1);
    }

    /**
     * 确定点[x][y]触碰在[child]中的位置，并且触碰作用在[retPmt]中，返回值则是true。
     * @param parentView 父控件。
     * @param child 子控件。
     * @param x 在[parentView]中的触碰X点。
     * @param y 在[parentView]中的触碰Y点。
     * @param retPmt 用来返回触碰点相对[child]的偏移量。
     * @return 返回true，说明点[x][y]在[child]中。
     */
    public static boolean isPointInChild(@NonNull final View parentView, @NonNull final View child,
            final float x, final float y, final PointF retPmt) {
        boolean isIn = true;
        if (child.getVisibility() != View.VISIBLE) {
            isIn = false;
        } else {
            final float[] point = new float[]{x, y};

            // Maps the parent-space point into the child's local space using only the parent's
            // scroll and the child's layout position. For example, parent scrollY 100, child top
            // 300 and y 350 give a local y of 150.
            point[0] = parentView.getScrollX() - child.getLeft() + x;
            point[1] = y + (float) (parentView.getScrollY() - child.getTop());

            // The point counts as inside only within [0, width) and [0, height), so a point on the
            // right or bottom edge misses.
            if (point[0] < 0f || point[1] < 0f || point[0] >= child.getWidth() ||
                    point[1] >= child.getHeight()) {
                isIn = false;
            }
            if (isIn) {
                // Stores the delta (scroll minus left, scroll minus top) rather than the local
                // point, so callers add it to their own coordinates; on a miss retPmt is left
                // untouched.
                retPmt.set(point[0] - x, point[1] - y);
            }
        }
        return isIn;
    }

    /**
     * 判断当前[touch]所在的[child]中是否允许手指向上的冒泡。
     * @param child 父控件。
     * @param touch 手指触碰的位置。
     * @return 返回true说明，父控件允许向上手指的冒泡。
     */
    public static boolean canScrollUpAt(@NonNull final View child, final PointF touch) {
        boolean canScroll = true;
        // A visible view that can still scroll its content toward the top returns false.
        if (child.canScrollVertically(-1) && child.getVisibility() == 0) {
            canScroll = false;
        } else if (child instanceof ViewGroup && touch != null) {
            final ViewGroup viewGroup = (ViewGroup) child;

            int i = viewGroup.getChildCount();
            final PointF touchChild = new PointF();

            canScroll = true;
            while (i > 0) {
                i--;

                final View tmpView = viewGroup.getChildAt(i);
                if (ScrollInterpolator.isPointInChild(viewGroup, tmpView, touch.x, touch.y, touchChild)) {
                    final Object tmpTag = tmpView.getTag(R.id.srl_tag);
                    // A hit child tagged "fixed" or "fixed-bottom" gives false; any other hit
                    // child decides the result by recursion, with the point shifted in and then
                    // restored.
                    if ("fixed".equals(tmpTag) || "fixed-bottom".equals(tmpTag)) {
                        canScroll = false;
                    } else {
                        touch.offset(touchChild.x, touchChild.y);
                        canScroll = ScrollInterpolator.canScrollUpAt(tmpView, touch);
                        touch.offset(-touchChild.x, -touchChild.y);
                    }
                    break;
                }
            }
        }
        // Stays true when no child lies under the point or no touch point is given.
        return canScroll;
    }

    /**
     * 判断当前View是否是可滚动的视图。
     * @param view 需要判断的视图。
     * @return 返回true，说明是可滚动的。
     */
    public static boolean isScrollableView(final View view) {
        boolean isScrollable = false;
        if (view instanceof RefreshComponent) {
            // 刷新组件本身不视为可滚动视图
            isScrollable = false;
        } else {
            isScrollable = view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView || view instanceof WebView || view instanceof NestedScrollingChild;
            // ViewPager and NestedScrollingParent also count, which the type filter in
            // canScrollDownAt does not include.
            isScrollable = isScrollable || view instanceof ViewPager || view instanceof NestedScrollingParent;
        }
        return isScrollable;
    }

    /**
     * 该方法，是用来测定当前视图的高度。
     * @param view 需要测定高度的视图。
     * @return 返回视图测定之后的高度值。
     */
    public static int measureHeight(final View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // Views without layout params are measured as MATCH_PARENT wide and WRAP_CONTENT tall.
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a parent spec of 0 (unspecified, size 0), a fixed lp.width yields an exact width,
        // while MATCH_PARENT or WRAP_CONTENT yields an unspecified one.
        final int widthSpace = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        // Only a positive lp.height is measured exactly; 0, MATCH_PARENT and WRAP_CONTENT all let
        // the view choose its own height.
        final int heightSpace = lp.height > 0 ?
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring overwrites the view's stored measured size, and the height is read back from
        // it.
        view.measure(widthSpace, heightSpace);
        return view.getMeasuredHeight();
    }
}
