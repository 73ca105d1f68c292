package listener

/** Told when a watched value changes (one interface, see events.ChangeListener). */
typealias ChangeListener = events.ChangeListener
