/*
 * Maps each widget type string to its AppWidgetProvider class, used for lookups and pinning.
 */
package com.lordarix.duanju.app.widgetprovider

import widget.HistoryWidgetProvider

enum class WidgetType(val type: String, val widgetClazz: Class<*>) {
    HISTORY("history",HistoryWidgetProvider::class.java),
    RECOMMEND("recommend",RecommendWidgetProvider::class.java),
    WELFARE("welfare",WelfareWidgetProvider::class.java)
}
