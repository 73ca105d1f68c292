package text

/** Joins text and number parts in order into a StringBuilder that callers can append to. */
object MessageBuilder {
    @JvmStatic
    fun build(first: String, firstNumber: Int, second: String, secondNumber: Int, third: String): StringBuilder =
        StringBuilder().append(first).append(firstNumber).append(second).append(secondNumber).append(third)
}
