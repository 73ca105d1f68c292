package model

/** A collected book row; id is the book id. */
class CollectItem(
    @JvmField val id: String,
    @JvmField val title: String? = null,
    @JvmField val cover: String? = null,
)
