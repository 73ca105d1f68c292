/*
 * Global slot for a title and subtitle provider; it stays null until assigned, so readers must
 * null-check it.
 */
package app.provider

object StringProviderHolder {
    var provider:StringProvider? = null
    interface StringProvider {
        fun getTitle():String
        fun getSubtitle():String
    }
}
