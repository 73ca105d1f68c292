/*
 * Maps a regex match to an Int; toInt throws if the matched text is not a valid integer.
 */
package com.lordarix.duanju.ui.activity

/**
 * 金币数量映射器
 */
object SumCoinsNumberMapper : (MatchResult) -> Int {
    override fun invoke(item: MatchResult): Int {
        return item.value.toInt()
    }
}
