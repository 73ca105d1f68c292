package report

/** One analytics event waiting to be sent: what happened ([event], [type]), on which [page], with [params]. */
class ReportEvent(
    @JvmField val event: String,
    @JvmField val page: String,
    @JvmField val type: String,
    @JvmField val params: Map<String, Any?>,
    @JvmField val time: Long = System.currentTimeMillis()
)
