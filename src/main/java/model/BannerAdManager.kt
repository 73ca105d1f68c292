package model

/** A pop (dialog) configured for a page: its image and where a tap leads. */
data class BannerAdManager(
    val image_url: String? = null,
    val jump_url: String? = null,
)
