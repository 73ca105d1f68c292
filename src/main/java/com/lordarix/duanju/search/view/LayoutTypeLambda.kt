/*
 * Returns the layout Int fixed at construction and ignores both arguments.
 */
package com.lordarix.duanju.search.view

import kotlin.jvm.internal.Lambda

internal class LayoutTypeLambda(private val layout: Int) : Lambda<Int>(2), (Any, Int) -> Int {
    override fun invoke(p0: Any, p1: Int): Int {
        return layout
    }
}
