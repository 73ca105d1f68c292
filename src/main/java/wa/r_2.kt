package wa

/**
 * A named marker value (what kotlinx.coroutines keeps internally as Symbol): compared by identity,
 * printed as <symbol>.
 */
class r_2(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
