/*
 * Returns the fixed layout id, ignoring the item and position.
 */
package com.lordarix.duanju.ui.activity

class TipsLayoutForInterface(val layout: Int) : Function2<Any?, Int?, Int> {
  override fun invoke(_this: Any?, _pos: Int?): Int = layout
}
