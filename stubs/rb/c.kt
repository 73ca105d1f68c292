// Stand-in for RxHttp (not served by the registry): obfuscated name of rxhttp.wrapper.parse.TypeParser,
// a parser that knows the type(s) to convert the body into. The no-argument constructor takes the
// type argument a subclass gives to it (class Foo : c<Bar>() -> Bar).
package rb

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class c<T> : b<T> {

    protected val types: Array<Type>

    constructor() {
        val superType = javaClass.genericSuperclass
        require(superType is ParameterizedType) { "Missing type parameter on ${javaClass.name}" }
        types = arrayOf(superType.actualTypeArguments[0])
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }

    constructor(vararg types: Type) {
        @Suppress("UNCHECKED_CAST")
        this.types = types as Array<Type>
    }
}
