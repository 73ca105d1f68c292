package entity

/** A collected book in the "me > collect" list; selected is the edit-mode check. */
class CollectBookItem(
    @JvmField val id: String = "",
    @JvmField val title: String? = null,
    @JvmField val cover: String? = null,
) {
    @JvmField
    var selected: Boolean = false
}
