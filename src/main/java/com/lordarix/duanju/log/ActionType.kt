package com.lordarix.duanju.log

/** Kind of a reported event: a page/element shown, a click, or any other user action. */
enum class ActionType(val value: String) {
    EVENT_TYPE_SHOW("show"),
    EVENT_TYPE_CLICK("click"),
    EVENT_TYPE_ACTION("action");

    override fun toString(): String = value
}
