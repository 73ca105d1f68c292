/*
 * Returns the position entry for a tab index. For indexes outside the list, it builds a position
 * by stepping whole item widths away from the nearest edge entry.
 */
package app.layout;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import model.PositionData;

/**
 * Frame插值工具类
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class FrameInterpolator {

    /**
     * An empty list throws IndexOutOfBoundsException for any offset, because there is no edge
     * entry to extrapolate from.
     */
    public static PositionData interpolateFrame(int offset, List<PositionData> positionDataList) {
        if (offset >= 0 && offset <= positionDataList.size() - 1) {
            return positionDataList.get(offset);
        }

        // 超出范围时，按边缘项的宽度向外推算
        PositionData result = new PositionData();
        PositionData sourceData;
        if (offset < 0) {
            sourceData = positionDataList.get(0);
            result.a = (offset * (sourceData.c - sourceData.a)) + sourceData.a;
            result.c = (offset * (sourceData.c - sourceData.a)) + sourceData.c;
            result.e = (offset * (sourceData.c - sourceData.a)) + sourceData.e;
        } else {
            // Offset becomes the distance past the last entry. With 3 entries, offset 5 becomes 3,
            // and a last entry with a=300 and c=360 (width 60) gives a=480 and c=540.
            offset = offset - positionDataList.size() + 1;
            sourceData = positionDataList.get(positionDataList.size() - 1);
            result.a = sourceData.a + (offset * (sourceData.c - sourceData.a));
            result.c = sourceData.c + (offset * (sourceData.c - sourceData.a));
            result.e = sourceData.e + (offset * (sourceData.c - sourceData.a));
        }

        // b, d, f and h are copied unchanged; only a, c, e and g are shifted.
        result.b = sourceData.b;
        result.d = sourceData.d;
        result.f = sourceData.f;
        result.g = (offset * (sourceData.c - sourceData.a)) + sourceData.g;
        result.h = sourceData.h;

        return result;
    }

}
