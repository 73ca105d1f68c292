/*
 * Carries the display text of one theater entry plus its parent's id, and compares and hashes by
 * all five fields. Equal entries therefore match in lists, sets and map keys, and a list equality
 * check in CollectionGroup depends on this.
 */
package collection

class CollectionTheaterItem(
    val theaterParentId: Int,
    val imgUrl: String?,
    val title: String?,
    val numLabel: String?,
    val introduction: String?
) {
    override fun toString(): String =
        "CollectionTheaterVM(" +
                "imgUrl=$imgUrl, " +
                "title=$title, " +
                "numLabel=$numLabel, " +
                "theaterParentId=$theaterParentId, " +
                "introduction=$introduction)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionTheaterItem) return false
        if (imgUrl != other.imgUrl) return false
        if (title != other.title) return false
        if (numLabel != other.numLabel) return false
        if (theaterParentId != other.theaterParentId) return false
        if (introduction != other.introduction) return false
        return true
    }

    /**
     * Standard 31-multiplier fold over the same fields equals checks, so equal items always get
     * equal hashes.
     */
    override fun hashCode(): Int {
        // Each null field contributes 0, so an item with all text null hashes to its parent id
        // alone.
        var result = imgUrl?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (numLabel?.hashCode() ?: 0)
        result = 31 * result + theaterParentId
        result = 31 * result + (introduction?.hashCode() ?: 0)
        return result
    }
}
