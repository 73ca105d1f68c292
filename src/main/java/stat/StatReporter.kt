package stat

import com.lordarix.duanju.log.ActionType
import tracker.EventTracker

/**
 * Analytics events in the play page's form (see tracker.EventTracker, which sends them). Its
 * parameter map [StatMap] is the base of every event builder, so any builder can be handed on as
 * extra stat parameters (e.g. to the play page, which passes it on as JSON).
 */
object StatReporter {

    /** Event parameters; serialises as a plain JSON object. `put` (also add/setField/addParam/param/setArg) takes the value first. */
    open class StatMap private constructor(private val store: LinkedHashMap<String, Any?>) :
        Map<String, Any?> by store {

        constructor() : this(LinkedHashMap())

        fun put(value: Any?, key: String): StatMap {
            store[key] = value
            return this
        }

        fun add(value: Any?, key: String): StatMap = put(value, key)

        fun setField(value: Any?, key: String): StatMap = put(value, key)

        fun addParam(value: Any?, key: String): StatMap = put(value, key)

        fun param(value: Any?, key: String): StatMap = put(value, key)

        fun setArg(value: Any?, key: String): StatMap = put(value, key)

        /** Copies all parameters of [other] into this one. */
        fun putAll(other: Map<String, Any?>?): StatMap {
            if (other != null) store.putAll(other)
            return this
        }

        fun build(): Map<String, Any?> = LinkedHashMap(store)

        override fun toString(): String = store.toString()
    }

    /** The parameters of one event. */
    open class Builder : StatMap()

    @JvmStatic
    @JvmOverloads
    fun report(
        eventName: String,
        page: String?,
        type: ActionType = ActionType.EVENT_TYPE_ACTION,
        params: (Builder.() -> Unit)? = null
    ) {
        val builder = EventTracker.ReportBuilder()
        params?.invoke(builder)
        EventTracker.enqueue(eventName, page, type, builder)
    }
}
