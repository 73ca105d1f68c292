// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry):
// a title whose colour blends from normal to selected while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * The library class leaves onSelected and onDeselected empty so that only the blend colours it,
 * but this one inherits SimplePagerTitleView's fixed colour switches.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    private static int blend(float fraction, int startColor, int endColor) {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }

    @Override
    public void a(float enterPercent, int index, int totalCount, boolean leftToRight) {
        setTextColor(blend(enterPercent, normalColor, selectedColor));
    }

    @Override
    public void d(float leavePercent, int index, int totalCount, boolean leftToRight) {
        setTextColor(blend(leavePercent, selectedColor, normalColor));
    }
}
