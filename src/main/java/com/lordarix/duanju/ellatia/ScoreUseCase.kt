/*
 * Fetches a theater's score and shows it in a score dialog, wrapped in start and finish callbacks.
 * showScore calls onStart at once. Then, in the activity's lifecycle coroutine, it awaits the
 * score and packs the given theater info, the fetched score and the converted watch duration into
 * a ScoreEntity argument. It then shows ScoreDialogFragment, and any exception is printed and
 * swallowed.
 */
package com.lordarix.duanju.ellatia

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.ScoreBean
import com.lordarix.duanju.ui.dialog.ScoreDialogFragment
import com.lordarix.duanju.ui.dialog.ScoreEntity
import com.lordarix.duanju.ui.dialog.TheaterInfo
import android.os.Bundle
import kotlinx.coroutines.launch

class ScoreUseCase(val activity: FragmentActivity) {

    interface ScoreListener {
        fun onStart()
        fun onFinish()
    }

    fun showScore(
        info: TheaterInfo,
        scoreListener: ScoreListener,
    ){
        scoreListener.onStart()
        activity.lifecycleScope.launch {
            try {
                val theaterResult: ScoreBean =
                    TheaterRepository.getTheaterScore(info.theaterId).await()
                val dialog = ScoreDialogFragment()
                dialog.arguments = Bundle().apply {
                    // The last field is the watch duration divided by 60 and truncated, e.g. 150
                    // gives 2.5 and then 2.
                    putSerializable("key_score_entity", ScoreEntity(
                        TheaterInfo(
                            info.theaterId,
                            info.score,
                            info.num
                        ),
                        theaterResult.score,
                        (VideoWatchPresent.getWatchDuration(
                            info.theaterId
                        ) / 60f).toInt())
                    )
                }
                dialog.show(
                    activity.supportFragmentManager,
                    "ScoreDialogFragment"
                )
                // 显示  评论 弹窗
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after both success and a caught failure, since it sits outside the try.
            scoreListener.onFinish()
        }
    }
}
