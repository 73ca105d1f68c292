/*
 * Returns the same layout id for every model and position.
 */
package com.lordarix.duanju.search.view

private class LayoutTypeProvider1(private val layout: Int) : Function2<Any, Int, Int> {
    override operator fun invoke(p0: Any, p1: Int) = layout

}
