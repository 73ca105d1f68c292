/*
 * Declares two mode constants, RECOMMEND and PLAYER_DETAIL, without data.
 */
package com.lordarix.duanju.app.presenter

enum class MODEL {
    RECOMMEND,
    PLAYER_DETAIL,
}
