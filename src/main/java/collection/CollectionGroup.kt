/*
 * Groups a titled, numbered list of theater items with a collection flag, and gives the group
 * value equality over all four fields. Because equals and hashCode read the list, two groups match
 * only when their items match in order.
 */
package collection

class CollectionGroup(val isCollection: Boolean, val id: Int, val title: String, list: ArrayList<CollectionTheaterItem>?) {
    /**
     * Reassignable and compared in equals and hashCode, so changing it while the group is a hash
     * key changes its hash.
     */
    var list: List<CollectionTheaterItem>? = list

    override fun toString(): String =
        "CollectionVM(" +
                "title=$title, " +
                "id=$id, " +
                "isCollection=$isCollection, " +
                "list=$list)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionGroup) return false
        if (title != other.title) return false
        if (id != other.id) return false
        if (isCollection != other.isCollection) return false
        if (list != other.list) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id
        result = 31 * result + (if (isCollection) 1 else 0)
        // A null list hashes to 0 here, matching equals, where two null lists compare equal.
        result = 31 * result + list.hashCode()
        return result
    }
}
