/*
 * Exception subclass pairing an optional message with a required non-null cause.
 */
package com.lordarix.duanju.log.http

class BatchLogException(message: String?, cause: Throwable) : Exception(message, cause)
