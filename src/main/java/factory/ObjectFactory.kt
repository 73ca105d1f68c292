package factory

/** Makes a new, empty instance (e.g. the collection a JSON array is read into). */
interface ObjectFactory {
    fun create(): Any
}
