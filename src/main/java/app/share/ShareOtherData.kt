/*
 * Carries two nullable integer ids, and each defaults to 0 rather than null.
 */
package app.share

data class ShareOtherData(
    val theaterParentId: Int? = 0,
    val theaterNum: Int? = 0
)
