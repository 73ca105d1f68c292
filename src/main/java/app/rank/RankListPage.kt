/*
 * Every instance equals every other, since equals checks only the type and hashCode is 0. toString
 * prints fixed text built from Timestamp.describe(0L).
 */
package app.rank

import timestamp.Timestamp

class RankListPage {
    override fun toString(): String {
        return "RankListPage(u_time=${Timestamp.describe(0L)}, list=null)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankListPage) return false

        return true
    }

    override fun hashCode(): Int {
        return 0
    }
}
