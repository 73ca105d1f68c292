package holder

open class ValueHolder<T>(var code: Int) {
    var value: T? = null

    constructor(code: Int, value: Boolean?) : this(code) {
        this.value = value as T
    }
}
