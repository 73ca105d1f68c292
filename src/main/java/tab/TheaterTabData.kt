package tab

/** One tab of the theater tab bar: id, label, and the images shown when checked / not checked. */
data class TheaterTabData(
    val id: Int,
    val title: String?,
    val checkImage: String?,
    val unCheckImage: String?
)
