// Stand-in for RxHttp (not served by the registry): obfuscated name of rxhttp's Response.convertTo
// extension. It fails with HttpStatusCodeException on a non-2xx status, then converts the body into
// rawType<types...> with the converter set in RxHttpPlugins.
@file:JvmName("ResponseConverter")

package tb

import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

@Throws(IOException::class)
fun <R> Response.a(rawType: KClass<*>, vararg types: Type): R = a(rawType.java, *types)

@Throws(IOException::class)
fun <R> Response.a(rawType: Class<*>, vararg types: Type): R {
    val type: Type = if (types.isEmpty()) rawType else ParameterizedTypeImpl(rawType, arrayOf(*types))
    return convertTo(type)
}

@Throws(IOException::class)
fun <R> Response.convertTo(type: Type): R {
    if (!isSuccessful) throw HttpStatusCodeException(this)
    val body = body ?: throw IOException("Response body is null: $request")
    return RxHttpPlugins.converter.convert(body, type)
}

/** rawType<typeArguments...>, e.g. ApiRes<UserBean>. */
class ParameterizedTypeImpl(
    private val raw: Class<*>,
    private val args: Array<Type>
) : ParameterizedType {
    override fun getRawType(): Type = raw
    override fun getActualTypeArguments(): Array<Type> = args.clone()
    override fun getOwnerType(): Type? = raw.enclosingClass

    override fun equals(other: Any?): Boolean =
        other is ParameterizedType && other.rawType == raw && other.ownerType == ownerType &&
            args.contentEquals(other.actualTypeArguments)

    override fun hashCode(): Int = args.contentHashCode() xor raw.hashCode()

    override fun toString(): String =
        raw.typeName + args.joinToString(", ", "<", ">") { it.typeName }
}
