/*
 * Orders BarrageItem by the difference of sortKey values, converted to Int.
 */
package app.game.system

import barrage.BarrageItem

class ByValueComparator : Comparator<BarrageItem> {
    override fun compare(o1: BarrageItem, o2: BarrageItem): Int {
        return (o1.sortKey.value - o2.sortKey.value).toInt()
    }
}
