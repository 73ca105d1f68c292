package com.lordarix.duanju.search.vm

/**
 * The search server's answers, as the search view models read them.
 * v3/search?keyword&page answers [SearchAnswerBean]; v3/search/suggest?keyword a list of
 * [ForecastWordBean]; v1/theater/hot_words a list of [HotWordBean].
 */
data class SearchAnswerBean(
    val list: List<SearchTheaterBean>? = null,
    val recommend: List<SearchTheaterBean>? = null,
    val books: List<SearchBookBean>? = null,
)

data class SearchTheaterBean(
    val id: Int = 0,
    val title: String? = null,
    val cover_url: String? = null,
    val introduction: String? = null,
    val vip_tag_url: String? = null,
    val play_num: String? = null,
    val score: String? = null,
    val tags: List<String>? = null,
    val high_light: List<String>? = null,
    val is_follow: Boolean = false,
    /** true for the drama whose title is the keyword itself. */
    val all_match: Boolean = false,
)

data class SearchBookBean(
    val id: String? = null,
    val title: String? = null,
    val author: String? = null,
    val cover_url: String? = null,
    val introduction: String? = null,
)

data class ForecastWordBean(val word: String? = null)

data class HotWordBean(val title: String? = null)
