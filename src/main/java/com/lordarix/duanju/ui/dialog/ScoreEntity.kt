package com.lordarix.duanju.ui.dialog

import java.io.Serializable

/**
 * What the score dialog shows: the drama ([theater], with its overall score and raters), the
 * user's own score of it ([score], 0 to 10, 0 when not rated yet), and how many minutes of it the
 * user watched ([watchedDuring]). [onClick] receives [position] and [theater] when the like area
 * is tapped.
 */
class ScoreEntity(
    val theater: TheaterInfo,
    userScore: String?,
    val watchedDuring: Int,
    val position: Int = 0,
    val onClick: (Int, TheaterInfo) -> Unit = @JvmSerializableLambda { _, _ -> },
) : Serializable {

    /** The user's own score, truncated to a whole number; an unreadable value counts as 0. */
    val score: Int = userScore?.toFloatOrNull()?.toInt() ?: 0

    /** Rating is open once the user watched [COMMENT_MINUTES] minutes of the drama. */
    fun canComment(): Boolean = watchedDuring >= COMMENT_MINUTES

    /** The drama's overall score on the 0 to 10 scale; 0 when it has none. */
    fun totalScore(): Float = theater.score.toFloatOrNull() ?: 0f

    companion object {
        private const val serialVersionUID = 1L

        /** Minutes of watching that open the rating: the point of the dialog's MarkConfig, where its progress bar ends. */
        const val COMMENT_MINUTES = 5
    }
}
