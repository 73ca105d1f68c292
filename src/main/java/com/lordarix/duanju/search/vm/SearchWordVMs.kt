package com.lordarix.duanju.search.vm

/** A hot search word, shown on the search home page and rolling in the theater search bar. */
data class SearchHotWordVM(val title: String)

/** A suggestion for the typed text; [content] holds the word with the typed part highlighted. */
class SearchForecastVM(val content: CharSequence)

/** A book found by the keyword; [traceIndex] is its 1-based place in the answer. */
data class SearchResultBookVM(
    val id: String,
    val title: String,
    val author: String,
    val cover: String,
    val intro: String,
    val traceIndex: Int,
)
