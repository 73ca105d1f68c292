/*
 * A bottom sheet where the user rates a theater on a five-star bar, shown beside the theater's
 * overall score and how far the user has watched. onAttach fills levelResources, onCreateView
 * inflates the binding, and onViewCreated reads a ScoreEntity from the arguments and wires the
 * listeners, so every later step relies on that order. A rating change goes through levelOf into
 * updateLevel, which swaps the level image and tip and enables submit. Submit calls confirm, which
 * reports a click event, sends the rating through TheaterRepository inside lifecycleScope, and on
 * success marks the theater as commented, shows a thanks toast and dismisses.
 */
package com.lordarix.duanju.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.lib.base_module.arch.viewModelFactory
import com.lib.common.ext.getColor
import com.lib.common.ext.showToast
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.presenter.VideoWatchPresent
import com.lordarix.duanju.data.repository.TheaterRepository
import com.lordarix.duanju.data.response.MarkConfig
import com.lordarix.duanju.databinding.DialogScoreBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.dialog.base.BaseBottomSheetDialogFragment
import com.lordarix.duanju.ui.dialog.viewmodel.ScoreDialogViewModel
import kotlinx.coroutines.launch
import span.SpanTextBuilder
import tracker.EventTracker
import report.PageInfo
import util.dpToPx
import widget.SmallRbAdapter
import widget.getBottomSheetBehavior
import java.math.BigDecimal
import java.math.RoundingMode

class ScoreDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated from the arguments; onResume, confirm and setWatchTime read it and
     * depend on that assignment.
     */
    lateinit var scoreEntity: ScoreEntity

    lateinit var binding: DialogScoreBinding

    /**
     * Six entries, one per level 0–5, which updateLevel indexes directly; they must be filled
     * before any call to updateLevel.
     */
    val levelResources = ArrayList<LevelRes>()

    val viewModel: ScoreDialogViewModel by ViewModelLazy(
        ScoreDialogViewModel::class,
        { viewModelStore },
        { viewModelFactory() }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The string array needs at least six entries, because indexes 0 to 5 are read below.
        val levelTip = resources.getStringArray(R.array.level_comments)
        // Clearing first means a second attach does not append a second set, which would leave
        // twelve entries.
        levelResources.clear()
        levelResources.add(LevelRes(R.drawable.star_level_0, levelTip[0]))
        levelResources.add(LevelRes(R.drawable.star_level_1, levelTip[1]))
        levelResources.add(LevelRes(R.drawable.star_level_2, levelTip[2]))
        levelResources.add(LevelRes(R.drawable.star_level_3, levelTip[3]))
        levelResources.add(LevelRes(R.drawable.star_level_4, levelTip[4]))
        levelResources.add(LevelRes(R.drawable.star_level_5, levelTip[5]))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated here so that onViewCreated and every method after it can use binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_score, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the show event is sent again whenever the dialog comes back to
        // the foreground.
        EventTracker.report("score_pop_uv", PageInfo.getPageName(""), ActionType.EVENT_TYPE_SHOW) {
            put("show", "action")
            put(PageInfo.getPageName(""), "page")
            put(scoreEntity.theater.theaterId, "theater_id")
            put("score_pop", "element_type")
            put(scoreEntity.theater.theaterId, "page_theater_id")
        }
    }

    override fun onStart() {
        super.onStart()
        // With dragging off, a swipe does not move the sheet, so the title tap, the like area and
        // a successful rating are the ways this code closes it.
        getBottomSheetBehavior().isDraggable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument the dialog dismisses and returns before any listener or view state
        // is set.
        scoreEntity = (arguments?.getSerializable("key_score_entity")
            ?: kotlin.run {
                dismiss()
                return
            }) as ScoreEntity
        // Each star change becomes a 0–10 level; for example 2.5 stars rounds half-up to 3 and
        // becomes 6.
        binding.rbLevel.setOnRatingBarChangeListener { _, ratingNum: Float,
                                                        _ ->
            updateLevel(levelOf(ratingNum))
        }
        binding.levelSwitcher.setFactory { //添加图片的方法
            val imageView = ImageView(context)
            imageView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return@setFactory imageView
        }
        // The old level image scrolls out upward while the new one scrolls in.
        binding.levelSwitcher.setInAnimation(context, R.anim.scroll_in_up)
        binding.levelSwitcher.setOutAnimation(context, R.anim.scroll_out_up)
        binding.submit.setOnClickListener {
            // Sends the rating rounded half-up and doubled, as the level view shows, so 3.5
            // stars submits 8.
            confirm(levelOf(binding.rbLevel.rating).toFloat())
        }
        // Hands the entity's position and theater to its callback, then closes the sheet.
        binding.likeContainer.setOnClickListener {
            scoreEntity.onClick.invoke(scoreEntity.position, scoreEntity.theater)
            dismiss()
        }
        // A true result takes the same success path as confirm; a false one leaves the dialog open
        // and shows the failure toast.
        viewModel.scoreResult.observe(viewLifecycleOwner) {
            if (it) {
                VideoWatchPresent.onCommented(scoreEntity.theater.theaterId)
                Toaster.show(R.layout.thanks_for_score, true, 17)
                dismiss()
            } else {
                showToast("评论失败，稍后再试")
            }
        }
        binding.dialogTitle.setOnClickListener {
            dismiss()
        }
        // A score that is not a number keeps 0 here and is treated as unscored.
        var score = 0f
        try {
            score = scoreEntity.theater.score.toFloat()
        } catch (e: Exception) {
        }
        if (score == 0f) {
            binding.theaterScore.visibility = View.GONE
            binding.theaterNotScore.visibility = View.VISIBLE
        } else {
            binding.theaterScore.visibility = View.VISIBLE
            binding.theaterNotScore.visibility = View.GONE
        }
        binding.theaterScoreNum.text = scoreEntity.theater.score
        binding.theaterScorePerson.text = "${scoreEntity.theater.num} 人评分"
        binding.smallRb.adapter = SmallRbAdapter()
        binding.smallRb.isEnabled = false
        // totalScore is truncated before halving, so 7.6 becomes 7 and shows as 3.5 stars.
        binding.smallRb.rating = scoreEntity.totalScore().toInt() / 2f
        // The config is fixed here, and its point field sets the watch target used by
        // setWatchTime.
        setWatchTime(MarkConfig(1, 5, 20))
    }

    fun confirm(score: Float) {
        EventTracker.report("score_pop_submit", PageInfo.getPageName(""), ActionType.EVENT_TYPE_CLICK) {
            put("click", "action")
            put(PageInfo.getPageName(""), "page")
            put(scoreEntity.theater.theaterId, "page_theater_id")
            put(scoreEntity.theater.theaterId, "theater_id")
            put("score_pop_submit", "element_type")
        }
        // The request runs in the fragment's lifecycle scope; any exception only shows the failure
        // toast, so the user can submit again.
        lifecycleScope.launch {
            try {
                // The score has already been rounded and doubled, so toInt passes a whole 0–10
                // value; for example 8f sends 8.
                TheaterRepository.rateTheater(scoreEntity.theater.theaterId, score.toInt()).await()
                VideoWatchPresent.onCommented(scoreEntity.theater.theaterId)
                Toaster.show(R.layout.thanks_for_score, true, 17)
                dismiss()
            } catch (e: Exception) {
                showToast("评论失败，稍后再试")
            }
        }
    }

    /**
     * Shows watched time against the target, then shows the rating controls or the locked message,
     * depending on canComment.
     */
    private fun setWatchTime(markConfig: MarkConfig) {
        val watchedDuring = scoreEntity.watchedDuring
        val point = markConfig.point
        val watchedTip = SpanTextBuilder("已看")
        // Only the " watched/point " part is coloured; with 3 watched and a target of 5 it reads "
        // 3/5 ".
        watchedTip.append(" $watchedDuring/$point ", ForegroundColorSpan(getColor(R.color.FF7436)))
        watchedTip.build()
        binding.watchedTimeTip.text = watchedTip
        binding.scoreProgressBar.setBorder(dpToPx(1f).toInt())
        binding.scoreProgressBar.max = point
        binding.scoreProgressBar.progress = watchedDuring
        binding.scoreTip.text = "观看 $point 分钟，即可参与评分哦～"

        // When commenting is allowed, a previous score on the 0–10 scale fills the bar at half its
        // value; 7 shows as 3.5 stars.
        if (scoreEntity.canComment()) {
            binding.scoreMsg.visibility = View.GONE
            binding.scoreContainer.visibility = View.VISIBLE
            val score = scoreEntity.score
            if (score > 0) {
                // A score above zero means a rating already exists, so the button label changes to
                // say it updates it.
                binding.submit.text = "更新"
            }
            binding.rbLevel.rating = score / 2f
            updateLevel(score)
        } else {
            binding.scoreMsg.visibility = View.VISIBLE
            binding.scoreContainer.visibility = View.GONE
        }
        binding.rbLevel.minRating = 0.5f
    }

    /** The star [rating] rounded half-up to a whole star and doubled to a 0–10 score. */
    private fun levelOf(rating: Float) = BigDecimal(rating.toDouble()).setScale(0, RoundingMode.HALF_UP).toInt() * 2

    /**
     * Score runs from 0 to 10. Zero is the initial state, which hides the number and disables
     * submit, and any other value enables submit.
     */
    fun updateLevel(score: Int) {
        if (score == 0) {
            // 初始态
            binding.hasScoreTextView.visibility = View.VISIBLE
            binding.scoreTextView.visibility = View.INVISIBLE
            binding.scoreWatermarkTextView.visibility = View.INVISIBLE
            binding.submit.isEnabled = false
        } else {
            binding.hasScoreTextView.visibility = View.GONE
            binding.scoreTextView.visibility = View.VISIBLE
            binding.scoreWatermarkTextView.visibility = View.VISIBLE
            binding.submit.isEnabled = true
        }
        binding.scoreTextView.text = score.toString()
        // Each pair of scores shares one level; for example 6 picks levelResources[3], and values
        // outside 0–10 fall back to level 0.
        val selectLevelRes = when (score) {
            0 -> levelResources[0]
            1, 2 -> levelResources[1]
            3, 4 -> levelResources[2]
            5, 6 -> levelResources[3]
            7, 8 -> levelResources[4]
            9, 10 -> levelResources[5]
            else -> levelResources[0]
        }
        binding.scoreTextTip.text = selectLevelRes.tip
        binding.levelSwitcher.setImageResource(selectLevelRes.res)
    }

    /**
     * Pairs a level image drawable with its tip text.
     */
    data class LevelRes(val res: Int, val tip: String)

    companion object {
        const val defaultLevel = 0
    }
}
