package common

/** A user-readable message of this error. */
fun Throwable?.errorMessage(): String =
    this?.message?.takeIf { it.isNotBlank() } ?: this?.javaClass?.simpleName ?: ""
