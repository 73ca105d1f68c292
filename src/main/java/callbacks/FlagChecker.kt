/*
 * Declares a suspendable check that reports whether a named flag is enabled.
 */
package callbacks

interface FlagChecker {
    suspend fun isEnabled(flag: String): Boolean
}
