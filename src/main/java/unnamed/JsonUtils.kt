package unnamed

/**
 * String and JSON helpers shared by the report and binding code.
 */
object JsonUtils {
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    /** [value] as JSON (Gson). */
    @JvmStatic
    fun toJson(value: Any?): String = com.google.gson.Gson().toJson(value)

    /** A map (e.g. a report's ext_body) as one JSON object string. */
    @JvmStatic
    fun toMapJson(map: Map<*, *>?): String = com.google.gson.Gson().toJson(map ?: emptyMap<String, Any?>())
    /** [value] as JSON (Gson); [expression] names the source expression for the null-check message. */
    @JvmStatic
    fun toJsonChecked(value: Any?, expression: String): String =
        checkNotNull(com.google.gson.Gson().toJson(value)) { "$expression must not be null" }

    /** Same as [toJsonChecked]. */
    @JvmStatic
    fun toJson(value: Any?, expression: String): String = toJsonChecked(value, expression)

    /** Same as [toMapJson]. */
    @JvmStatic
    fun mapToJson(map: Map<*, *>?): String = toMapJson(map)

    /** Puts the page name of [page] (PageInfo.pageName) under [pageKey] and [elementType] under [elementTypeKey]. */
    @JvmStatic
    fun addPageArgs(page: String, builder: stat.StatReporter.StatMap, pageKey: String, elementType: String, elementTypeKey: String) {
        builder.put(report.PageInfo.pageName(page), pageKey)
        builder.put(elementType, elementTypeKey)
    }

    /** [addPageArgs] under the name UnBindTipDialog calls. */
    @JvmStatic
    fun reportPage(page: String, builder: stat.StatReporter.StatMap, pageKey: String, element: String, elementKey: String) =
        addPageArgs(page, builder, pageKey, element, elementKey)
}
