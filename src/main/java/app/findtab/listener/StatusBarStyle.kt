/*
 * Lets a page declare light mode so FindTabListener can set bar colors to match.
 */
package app.findtab.listener

interface StatusBarStyle {
    fun isLightMode(): Boolean
}
