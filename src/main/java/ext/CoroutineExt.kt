package ext

/** Suspends for [millis] milliseconds. */
suspend fun delayCoroutine(millis: Long) = unnamed.delayCoroutine(millis)

suspend fun delayCoroutine(millis: Int) = unnamed.delayCoroutine(millis.toLong())
