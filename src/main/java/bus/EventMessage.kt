package bus

/** The coded EventBus message (one class, see event.EventMessage). */
typealias EventMessage<T> = event.EventMessage<T>
