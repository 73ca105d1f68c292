package com.lordarix.duanju.ui.viewmodel

import java.lang.reflect.Proxy

/** The remote data source of the main and short-video pages; it declares no calls yet. */
interface ShortVideoDataSource

/**
 * Creates data-source interfaces. Every call of a created source that is not one of Object's
 * methods fails with UnsupportedOperationException naming the call, since no such call is
 * declared.
 */
object ServiceCreator {
    inline fun <reified T> create(): T = create(T::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
        Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
            when (method.name) {
                "toString" -> "${service.simpleName}@${System.identityHashCode(proxy)}"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.getOrNull(0)
                else -> throw UnsupportedOperationException("${service.simpleName}.${method.name}")
            }
        } as T
}
