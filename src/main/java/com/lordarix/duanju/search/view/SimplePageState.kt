package com.lordarix.duanju.search.view

/**
 * 搜索页面状态
 */
enum class SimplePageState(val tag: String) {
    /**
     * 默认推荐搜索页面信息
     */
    PageStateHome("search_home"),

    /**
     * 搜索预测页面
     */
    PageStateForecast("search_forecast"),

    /**
     * 搜索结果页面
     */
    PageStateResult("search_result"),
}
