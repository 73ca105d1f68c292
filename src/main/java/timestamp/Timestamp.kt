/*
 * Wraps a timestamp that may be in seconds or milliseconds. Comparisons normalize it to
 * milliseconds first.
 */
package timestamp

class Timestamp(val value : Long) : Comparable<Number> {
    companion object{
        // A 10-digit value is taken as seconds and converted to milliseconds
        @JvmStatic
        fun toMillis(value: Long): Long{
            // Only the decimal digit count decides the unit. For example, 1700000000 has ten
            // digits and becomes 1700000000000, while a 13-digit value is returned unchanged.
            return if (value.toString().length == 10) {
                value * 1000
            } else {
                value
            }
        }

        @JvmStatic
        fun describe(value: Long): String{
            return "Timestamp(value=$value)"
        }
    }

    /**
     * Only this timestamp is passed through toMillis, and the other number is compared as is. So
     * Timestamp(1700000000).compareTo(1700000000000) returns 0.
     */
    override fun compareTo(other: Number) = run {
        val value = other.toLong()
        val other = toMillis(this@Timestamp.value)
        if (other < value) {
            -1
        } else if (other == value) {
            0
        } else {
            1
        }
    }

    /**
     * Equality and the hash both use the raw stored value, and the hash is computed as for a Long.
     */
    override fun equals(other: Any?) = other is Timestamp && this@Timestamp.value == other.value

    override fun hashCode(): Int {
        return (value xor (value ushr 32)).toInt()
    }

    override fun toString(): String {
        return describe(value)
    }
}
