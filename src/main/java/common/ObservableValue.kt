package common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value that tells [onAfterChange] about each new value; [beforeChange] may veto a change, and
 * with [onlyOnChange] setting the same value again is not reported.
 */
class ObservableValue(
    initial: Boolean?,
    private val beforeChange: ((Boolean?) -> Boolean)?,
    private val onAfterChange: (Boolean?) -> Unit,
    private val onlyOnChange: Boolean
) : ReadWriteProperty<Any?, Boolean?> {

    var value: Boolean? = initial
        set(newValue) {
            if (onlyOnChange && field == newValue) return
            if (beforeChange != null && !beforeChange.invoke(newValue)) return
            field = newValue
            onAfterChange(newValue)
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean?) {
        this.value = value
    }
}
