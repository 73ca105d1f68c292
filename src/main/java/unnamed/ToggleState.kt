package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate holding a value that starts as [initial]; every assignment of a different
 * value stores it and then hands it to [onChange]. Assigning the current value again does nothing.
 */
fun <T> createToggleState(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var value = initial

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (this.value == value) return
            this.value = value
            onChange(value)
        }
    }
