/*
 * Returns the one layout id given at construction for every item and position.
 */
package com.lordarix.duanju.ui.activity

internal class GoodsLayoutTypeOne internal constructor(
    private val layout: Int
) : (Any, Int) -> Int {
    override operator fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
