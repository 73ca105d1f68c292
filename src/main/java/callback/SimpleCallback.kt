package callback

/** A callback without arguments. */
fun interface SimpleCallback {
    fun onCallback()
}
