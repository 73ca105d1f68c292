package event

import holder.ValueHolder

/**
 * A coded EventBus message with an optional payload (ValueHolder.data). It is a ValueHolder, so
 * subscribers of ValueHolder (e.g. MainActivity's pay results 1107/1112) receive it too.
 */
class EventMessage<T>(code: Int) : ValueHolder<T>(code) {

    constructor(code: Int, data: T?) : this(code) {
        this.data = data
    }
}
