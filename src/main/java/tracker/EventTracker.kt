package tracker

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.lordarix.duanju.config.EventReporter
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.log.impl.DefaultLogSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import report.PageInfo
import report.ReportEvent
import stat.StatReporter
import java.util.concurrent.LinkedBlockingQueue

/**
 * Analytics events. Every form (report, track, trackEvent, create, reportClick, reportShow,
 * reportAction, reportEvent) records `eventName` on `page` with the parameters the optional block
 * puts into a [ReportBuilder]; events are queued and sent in order, one JSON object each, through
 * the log sender (DefaultLogSender -> AppHelper.reportEvent).
 */
object EventTracker {

    /** The parameters of one event; `put`/`add`/`setField` take the value first, then the key. */
    open class ReportBuilder : StatReporter.Builder() {
        /** A number or a text that describes the event (a count, an id, a name). */
        var attrInt: Int = 0
            set(value) {
                field = value
                put(value, "attr_int")
            }
        var attrStr: String? = null
            set(value) {
                field = value
                put(value, "attr_str")
            }

        /** `builder[key] = value`, the same as put(value, key). */
        operator fun set(key: String, value: Any?) {
            put(value, key)
        }
    }

    /** Events recorded but not sent yet. */
    @JvmField
    val queue = LinkedBlockingQueue<ReportEvent>()

    /** The page currently shown (its stat name). */
    @JvmStatic
    val pageName: String
        get() = PageInfo.currentPage()

    private val gson = Gson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var sending = false

    @JvmStatic
    @JvmOverloads
    fun report(
        eventName: String,
        page: String?,
        type: ActionType = ActionType.EVENT_TYPE_ACTION,
        params: (ReportBuilder.() -> Unit)? = null
    ) {
        val builder = ReportBuilder()
        params?.invoke(builder)
        enqueue(eventName, page, type, builder)
    }

    /** Records an event whose parameters are already built. */
    @JvmStatic
    fun enqueue(eventName: String, page: String?, type: ActionType, builder: StatReporter.StatMap) {
        queue.offer(ReportEvent(eventName, page ?: "", type.value, builder.build()))
        drain()
    }

    @JvmStatic
    @JvmOverloads
    fun track(eventName: String, pageName: String?, eventType: ActionType = ActionType.EVENT_TYPE_ACTION, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, pageName, eventType, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String, page: String?, type: ActionType = ActionType.EVENT_TYPE_ACTION, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, page, type, params)

    @JvmStatic
    @JvmOverloads
    fun create(eventName: String, page: String?, type: ActionType = ActionType.EVENT_TYPE_ACTION, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, page, type, params)

    @JvmStatic
    @JvmOverloads
    fun reportAction(eventName: String, page: String?, type: ActionType = ActionType.EVENT_TYPE_ACTION, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, page, type, params)

    @JvmStatic
    @JvmOverloads
    fun reportEvent(eventName: String, page: String?, type: ActionType = ActionType.EVENT_TYPE_ACTION, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, page, type, params)

    @JvmStatic
    @JvmOverloads
    fun reportClick(eventName: String, page: String?, type: ActionType = ActionType.EVENT_TYPE_CLICK, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, page, type, params)

    @JvmStatic
    @JvmOverloads
    fun reportShow(eventName: String, page: String?, type: ActionType = ActionType.EVENT_TYPE_SHOW, params: (ReportBuilder.() -> Unit)? = null) =
        report(eventName, page, type, params)

    /** The JSON sent for [event]: the signed report bean (EventReporter) of its fields. */
    @JvmStatic
    fun toJson(event: ReportEvent): String {
        val fields = LinkedHashMap<String, Any?>()
        fields["event_name"] = event.event
        fields["page_name"] = event.page
        fields["action"] = event.type
        fields["event_time"] = event.time
        fields.putAll(event.params)
        return gson.toJson(EventReporter.buildContent(Utils.getApp(), fields))
    }

    /** Starts the sender unless it runs; it stops once the queue is empty. A failed send is dropped. */
    private fun drain() {
        synchronized(this) {
            if (sending) return
            sending = true
        }
        scope.launch {
            val logSender = DefaultLogSender()
            while (true) {
                val event = queue.poll()
                if (event == null) {
                    synchronized(this@EventTracker) {
                        if (queue.isEmpty()) {
                            sending = false
                            return@launch
                        }
                    }
                    continue
                }
                runCatching { logSender.isEnabled(toJson(event)) }
            }
        }
    }
}
