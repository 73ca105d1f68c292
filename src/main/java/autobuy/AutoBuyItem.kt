package autobuy

/** A drama whose locked episodes K-coins unlock automatically: how many, for how many coins, and whether it is on. */
data class AutoBuyItem(
    val id: Int = 0,
    val title: String? = null,
    val num: Int = 0,
    val kb: Int = 0,
    var checked: Boolean = false,
)
