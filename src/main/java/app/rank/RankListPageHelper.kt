/*
 * Constructing this class always throws NullPointerException from its initializer.
 */
package app.rank

/**
 * 排行榜页帮助器
 */
class RankListPageHelper {
    init {
        throw NullPointerException()
    }
}
