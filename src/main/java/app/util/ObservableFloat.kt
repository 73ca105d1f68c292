/*
 * A Float delegate: each write, by delegation or through value, stores the value and then calls
 * onChange with it.
 */
package app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Float that tells [onChange] about every new value. */
class ObservableFloat(private val onChange: (Float) -> Unit, initial: Float) : ReadWriteProperty<Any?, Float> {

    var value: Float = initial
        set(newValue) {
            // Stored before onChange, so the callback reads the new value; repeated values still
            // notify.
            field = newValue
            onChange(newValue)
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Float = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
        this.value = value
    }
}
