package util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A count in the short form the counters show: below 10000 as is, then in 万 (ten thousands) and
 * 亿 (hundred millions) with one decimal, trailing ".0" dropped: 9999 -> "9999",
 * 12345 -> "1.2万", 100000 -> "10万", 250000000 -> "2.5亿".
 */
fun formatShortCount(count: Int): String {
    if (count < 10_000) return count.toString()
    val (unit, divisor) = if (count < 100_000_000) "万" to 10_000L else "亿" to 100_000_000L
    val value = BigDecimal(count.toLong()).divide(BigDecimal(divisor), 1, RoundingMode.DOWN)
    return value.stripTrailingZeros().toPlainString() + unit
}
