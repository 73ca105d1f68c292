package linkinfo

import com.lordarix.duanju.app.outlink.theater.TheaterReceiver

/**
 * The drama an out-link opened: [theaterId] and [setId] (episode), how many times it was
 * already consumed ([count]), its [type] and the route [schema] to open it.
 */
data class OutLinkInfo(
    val theaterId: Int = TheaterReceiver.INVALID_ID,
    val setId: Int = TheaterReceiver.INVALID_ID,
    val count: Int = 0,
    val type: Int = 0,
    val schema: String = "",
) {
    constructor(schema: String, type: Int) : this(TheaterReceiver.INVALID_ID, TheaterReceiver.INVALID_ID, 0, type, schema)

    /** A link is usable when it names a drama or an episode. */
    fun isValid(): Boolean = theaterId > TheaterReceiver.INVALID_ID || setId > TheaterReceiver.INVALID_ID

    /** The route that opens the linked drama. */
    fun url(): String = schema
}
