package share

/** What a share carries to the share sheet: title, text, page link and picture. */
data class ShareData(
    val title: String? = null,
    val content: String? = null,
    val url: String? = null,
    val image: String? = null,
)
