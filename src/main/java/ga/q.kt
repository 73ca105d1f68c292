/*
 * Functional interface for three-argument functions, so a lambda can be passed where q is
 * expected.
 */
package ga

fun interface q<in P1, in P2, in P3, out R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
