package com.lordarix.duanju.data.response

/** A theater's score ("0.0".."10.0"). */
data class ScoreBean(
    val score: String = "0.0",
)
