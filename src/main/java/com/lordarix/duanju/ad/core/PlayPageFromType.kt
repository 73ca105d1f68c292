/*
 * Enumerates play-page origins: undefined, locked video, or draw ad.
 */
package com.lordarix.duanju.ad.core

enum class PlayPageFromType {
    UNDEFINE,
    VIDEO_LOCKED,
    DRAW_AD;
}
