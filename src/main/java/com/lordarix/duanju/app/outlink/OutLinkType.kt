/*
 * Names the out-link targets, and each target carries its string value.
 */
package com.lordarix.duanju.app.outlink

enum class OutLinkType(val value: String) {
    UNDEFINE("undefine"),
    PLAY_PAGE("play_page")
}
