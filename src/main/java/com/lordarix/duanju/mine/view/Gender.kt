package com.lordarix.duanju.mine.view

/** The profile's gender; [type] is the value the server keeps. */
enum class Gender(val type: Int) {
    UNPICKED(0),
    MALE(1),
    FEMALE(2),
    UNKNOWN(3),
}
