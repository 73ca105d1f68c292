package help

/** One entry of the VIP page's help center: its text, and the page it opens. */
data class HelpCenterMessage(
    @JvmField val text: String = "",
    @JvmField val url: String = "",
)
