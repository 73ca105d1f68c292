import kotlin.properties.ReadWriteProperty
import unnamed.createToggleState

/** A delegate that hands each changed value to [onChange] (see unnamed.createToggleState). */
fun <T> observeChange(initial: T, onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
    createToggleState(initial, onChange)
