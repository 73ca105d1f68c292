package extensions

/** This value, or 0 when null. */
val Int?.intOrZero: Int
    get() = this ?: 0
