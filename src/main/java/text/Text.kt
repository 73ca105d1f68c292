@file:JvmName("TextKt")

package text

/** True when the text is empty or holds only whitespace. */
fun isBlank(text: String): Boolean = text.isBlank()
