package event

import holder.ValueHolder

/**
 * A coded EventBus message with an optional payload ([data]). It is a ValueHolder, so
 * subscribers of ValueHolder (e.g. MainActivity's pay results 1107/1112) receive it too.
 */
class EventMessage<T>(code: Int) : ValueHolder<T>(code) {

    var data: T?
        get() = value
        set(v) {
            value = v
        }

    constructor(code: Int, data: T?) : this(code) {
        this.data = data
    }
}
