package holder

open class ValueHolder<T>(var code: Int) {
    var value: T? = null

    /** The value under the name some senders set it by. */
    open var data: T?
        get() = value
        set(data) {
            value = data
        }

    constructor(code: Int, value: Boolean?) : this(code) {
        this.value = value as T
    }
}
