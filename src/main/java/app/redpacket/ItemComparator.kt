/*
 * Orders RainItem objects by minInterval through CommonUtils.compareNullable, so lists can be
 * sorted by that field.
 */
package app.redpacket

import app.util.CommonUtils

class ItemComparator: Comparator<RainItem> {
    override fun compare(p0: RainItem, p1: RainItem): Int {
        return CommonUtils.compareNullable(p0.minInterval, p1.minInterval)
    }
}
