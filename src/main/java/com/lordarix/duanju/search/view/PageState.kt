/*
 * Names the three search screen states, each carrying a string tag.
 */
package com.lordarix.duanju.search.view

enum class PageState(val tag: String) {
    /**
     * 预览
     */
    PageStateHome("search_home"),


    /**
     * 搜搜建议
     */
    PageStateForecast("search_forecast"),

    /**
     * 搜索结果
     */
    PageStateResult("search_result")
}
