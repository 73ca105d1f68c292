/*
 * Runs one red packet rain round as a state machine held in gameStatus. A loaded config moves Stop
 * to CountDown, and the countdown or a tap starts GamePlaying. Back presses and lifecycle
 * callbacks toggle Pause, and the end of the Lottie animation moves to Settlement and asks the
 * view model for a reward. That result returns through rewardResult to showRewardResult, which
 * resets to Stop and then offers a replay or shows the coins and finishes. While playing, a Timer
 * runs RedPacketRainTimerTask, which reads gameStatus and adds packets to rainView, and
 * updateViewVisibility turns the status into the visible layout.
 */
package com.lordarix.duanju.ui.activity.redPacketRain

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import application.context
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.common.ext.showToast
import com.lib.common.util.Toaster
import com.lordarix.duanju.R
import com.lordarix.duanju.app.BaseActivity
import com.lib.base_module.baseUI.DispatchingObserver
import com.lordarix.duanju.data.response.JSRewardDialogBean
import com.lordarix.duanju.databinding.ActivityRedPacketRainBinding
import com.lordarix.duanju.databinding.ToastTodayTaskAdCompleteBinding
import com.lordarix.duanju.log.ActionType
import com.lordarix.duanju.ui.activity.redPacketRain.media.IPlayer
import com.lordarix.duanju.ui.activity.redPacketRain.model.RedPacketRainViewModel
import com.lordarix.duanju.ui.dialog.redPacketRain.RedPacketRainCoinRewardDialog
import com.lordarix.duanju.ui.view.redPacketRain.RedPacketView
import common.setThrottledClickListener
import extension.loadImageDefault
import extension.setVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import player.RedPacketRainPlayer
import app.redpacket.RedPacketRainConfig
import tracker.EventTracker
import report.PageInfo
import util.logXError
import util.startPulseAnimation
import java.util.Timer
import java.util.concurrent.atomic.AtomicLong

@Route(path = "/app/welfare/redPacketRain")
class RedPacketRainActivity :
    BaseActivity<RedPacketRainViewModel, ActivityRedPacketRainBinding>(R.layout.activity_red_packet_rain) {
    /**
     * Coroutine that ticks the countdown; it is cancelled when the player taps to skip and before
     * a new countdown starts, so two never run at once.
     */
    private var countDownJob: Job? = null
    private var gameTimer: Timer? = null //游戏运行时间计数


    /**
     * Created on first use and reached through getPlayer(); initView binds it to this activity and
     * onDestroy releases it.
     */
    @get:JvmName("lazyPlayer")
    private val player by lazy {
        RedPacketRainPlayer()
    }

    /**
     * Current phase of the round. It is public because RedPacketRainTimerTask reads it on every
     * tick and spawns packets only while it is GamePlaying. In this class, startCountDown,
     * startGame, pauseGame, resumeGame, the settlement coroutine and showRewardResult change it.
     */
    var gameStatus: RedPacketRainGameStatus = RedPacketRainGameStatus.Stop

    companion object {
        /**
         * Coin amount shown and reported when a round yields no reward.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Static entry point that casts an untyped pair to the reward pair and forwards it to
         * showRewardResult; the cast is unchecked, so the element types are not verified here.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onRewardResult(activity: RedPacketRainActivity, result: Pair<*, *>) =
            activity.showRewardResult(result as Pair<Boolean, RedPacketRainViewModel.Reward>)
    }

    override fun needRemoveWindowBg() = false
    override fun statPageName() = "page_welfare_red_envelope_rain"
    override fun registerEventBus() = false

    /**
     * Starts the config load; its outcome arrives through configResult, observed in initObserver.
     */
    override fun initData() {
        viewModel.loadData()
    }

    override fun initObserver() {
        binding.viewModel = viewModel

        viewModel.configResult.observe(this@RedPacketRainActivity) { result ->
            updateViewVisibility()
            // The first element flags success: the countdown starts with the config, otherwise the
            // page shows an error toast and closes.
            if (result.first) {
                result.second.let { config ->
                    startCountDown(config)
                }
            } else {
                "活动加载失败，请稍后重试！".showToast()
                finish()
            }
        }

        // Reward results are handed to DispatchingObserver with code 15 rather than a lambda; the
        // KDoc on showRewardResult names the same code.
        viewModel.rewardResult.observe(this@RedPacketRainActivity, DispatchingObserver(15, this@RedPacketRainActivity))
    }

    /** The result of a round (DispatchingObserver 15). */
    fun showRewardResult(it: Pair<Boolean, RedPacketRainViewModel.Reward>) {
        run {
            // The round is reset only when it is in Settlement; a result arriving in any other
            // phase leaves the game as it is. The reset sets the status to Stop, hides every
            // layout and packet, and stops the music and the timer.
            if (gameStatus == RedPacketRainGameStatus.Settlement) {
                gameStatus = RedPacketRainGameStatus.Stop
                updateViewVisibility()
                binding.lottieView.visibility = View.GONE
                val rainView = binding.rainView
                for (i in 0 until rainView.childCount) {
                    val childAt = rainView.getChildAt(i)
                    childAt.visibility = View.GONE
                }
                getPlayer().stopBgm()
                // Cancelling the timer ends the spawn ticks; before this they already do nothing,
                // because the status is no longer GamePlaying.
                gameTimer?.cancel()

                rainView.stop()
            }
            // The coin sound plays for both outcomes.
            getPlayer().playSound(IPlayer.SoundType.GETCOIN)
            // A false first element means no reward: a dialog offering zero coins lets the player
            // replay or go back to the welfare page.
            if (!it.first) {
                JSRewardDialogBean(
                    coinNum = DEFAULT_VALUE,
                    tip = "本次游戏获得${DEFAULT_VALUE}金币",
                    nextPage = "再玩一次",
                    subTilte = "",
                    button = "$DEFAULT_VALUE",
                ).apply {
                    closeTilte = "返回福利页"
                }.let {
                    RedPacketRainCoinRewardDialog(
                        activity = this@RedPacketRainActivity,
                        bean = it,
                        onNextCallback = { dialog ->
                            dialog.dismiss()
                            viewModel.configResult.value?.let { result ->
                                if (result.first) {
                                    // Replay reuses the cached config; startCountDown accepts it
                                    // when the reset above has left the status at Stop.
                                    startCountDown(result.second)
                                } else {
                                    "活动加载失败，请稍后重试！".showToast()
                                    finish()
                                }
                            }

                            PageInfo.resolvePage("").apply {
                                EventTracker.report(
                                    "page_welfare_red_envelope_rain_settlement_retry_click",
                                    this,
                                    ActionType.EVENT_TYPE_CLICK
                                ) {
                                    add("click", "action")
                                    add(PageInfo.resolvePage(""), "page")
                                    add("daily_task", "block")

                                    add("red_envelope_rain", "element_type")
                                    add(DEFAULT_VALUE, "gold_num")
                                }
                            }
                        },
                        onCloseCallback = { dialog ->
                            dialog.dismiss()

                            PageInfo.resolvePage("").apply {
                                EventTracker.report(
                                    "page_welfare_red_envelope_rain_settlement_return_click",
                                    this,
                                    ActionType.EVENT_TYPE_CLICK
                                ) {
                                    add("click", "action")
                                    add(PageInfo.resolvePage(""), "page")
                                    add("daily_task", "block")

                                    add("red_envelope_rain", "element_type")
                                    add(DEFAULT_VALUE, "gold_num")
                                }
                            }
                            finish()
                        }
                    ).show()
                }
            } else {
                // Success shows a centred toast with the awarded gold and closes the page at once.
                val value = it.second
                Toaster.show(
                    gravity = Gravity.CENTER
                ) {
                    val toast = ToastTodayTaskAdCompleteBinding.inflate(LayoutInflater.from(context()))
                    toast.coinText.text = "+${value.goldNum}"
                    return@show toast.root
                }
                finish()
            }
        }

    }

    override fun initView() {

        mToolbar.setVisible(false)

        // During a round, back works as a pause toggle: from Pause it resumes, from GamePlaying it
        // pauses and shows the retain popup, and in any other phase it closes the page. The return
        // click is reported in every case.
        binding.back.setThrottledClickListener {
            when (gameStatus) {
                RedPacketRainGameStatus.Pause -> {
                    resumeGame(true)
                    PageInfo.resolvePage("").apply {
                        EventTracker.report(
                            "page_welfare_red_envelope_rain_continue_click",
                            this,
                            ActionType.EVENT_TYPE_CLICK
                        ) {
                            add("click", "action")
                            add(PageInfo.resolvePage(""), "page")
                            add("daily_task", "block")
                            add("red_envelope_rain", "element_type")
                        }
                    }
                }

                RedPacketRainGameStatus.GamePlaying -> {
                    pauseGame(true)

                    if (gameStatus == RedPacketRainGameStatus.Pause) {
                        updateViewVisibility()
                        // Pulses the continue button and loads the popup image from the config,
                        // falling back to the resource given as errorRes.
                        startPulseAnimation(binding.btnContinue)
                        binding.retainPopImage.loadImageDefault(
                            viewModel.configResult.value?.second?.retainPopUrl,
                            errorRes = 2131689868
                        )
                        PageInfo.resolvePage("").apply {
                            EventTracker.report(
                                "page_welfare_red_envelope_rain_keep_pv",
                                this,
                                ActionType.EVENT_TYPE_SHOW
                            ) {
                                add("page_view", "action")
                                add(PageInfo.resolvePage(""), "page")
                                add("daily_task", "block")
                                add("red_envelope_rain", "element_type")
                            }
                        }
                    }
                }

                else -> finish()
            }

            EventTracker.report(
                "page_welfare_red_envelope_rain_return_click",
                statPageName(),
                ActionType.EVENT_TYPE_CLICK
            ) {
                add("click", "action")
                add(statPageName(), "page")
                add("daily_task", "block")
                add("red_envelope_rain", "element_type")
            }
        }

        // Tapping anywhere during the countdown skips it; the countdown job is cancelled, so it
        // cannot call startGame a second time.
        binding.rootView.setThrottledClickListener {
            if (viewModel.configResult.value != null) {
                if (gameStatus == RedPacketRainGameStatus.CountDown) {
                    countDownJob?.cancel()
                    startGame()
                }
            }
        }

        binding.ivClose.setThrottledClickListener {
            PageInfo.resolvePage("").apply {
                EventTracker.report(
                    "page_welfare_red_envelope_rain_close_click",
                    this,
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    add("click", "action")
                    add(PageInfo.resolvePage(""), "page")
                    add("daily_task", "block")
                    add("red_envelope_rain", "element_type")
                }
            }
            finish()
        }
        binding.btnContinue.setThrottledClickListener {
            resumeGame(true)

            PageInfo.resolvePage("").apply {
                EventTracker.report(
                    "page_welfare_red_envelope_rain_continue_click",
                    this,
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    add("click", "action")
                    add(PageInfo.resolvePage(""), "page")
                    add("daily_task", "block")
                    add("red_envelope_rain", "element_type")
                }
            }
        }
        // Binds the sound player to this activity; onDestroy releases it.
        getPlayer().bind(this)
    }

    override fun statusToNavLightMode(): Pair<Boolean, Boolean> {
        return (Pair(false, true))
    }

    /**
     * During a round, system back is routed through the on-screen back button, so both share the
     * pause and retain flow; otherwise the page closes and the return click is reported.
     */
    override fun onBackPressed() {
        when (gameStatus) {
            RedPacketRainGameStatus.Pause, RedPacketRainGameStatus.GamePlaying -> {
                binding.back.callOnClick()
            }

            else -> {
                super.onBackPressed()
                EventTracker.report(
                    "page_welfare_red_envelope_rain_return_click",
                    statPageName(),
                    ActionType.EVENT_TYPE_CLICK
                ) {
                    add("click", "action")
                    add(statPageName(), "page")
                    add("daily_task", "block")
                    add("red_envelope_rain", "element_type")
                }
            }
        }
    }


    /**
     * Releases the sound player and stops any spawn timer still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        getPlayer().release()
        gameTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle pause takes the non-player path, which stops the music without showing the
        // pause layout.
        pauseGame(false)
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a pause caused by the lifecycle; a pause the player chose stays on screen
        // with its music restored. The page view is reported on every resume.
        resumeGame(false)

        EventTracker.report(
            "page_welfare_red_envelope_rain_pv",
            statPageName(),
            ActionType.EVENT_TYPE_SHOW
        ) {
            add("page_view", "action")
            add(statPageName(), "page")
            add("daily_task", "block")
            add("red_envelope_rain", "element_type")
        }
    }


    fun getPlayer(): RedPacketRainPlayer {
        return player
    }

    /**
     * isOperation is true for a player action and false for a lifecycle event. A player pause
     * shows the pause layout and freezes packets and animation but leaves the music playing. A
     * lifecycle pause stops the music, and if the game was playing it also freezes the game
     * without changing the layout.
     */
    fun pauseGame(isOperation: Boolean) {
        if (isOperation) {
            if (gameStatus == RedPacketRainGameStatus.GamePlaying) {
                gameStatus = RedPacketRainGameStatus.Pause
                updateViewVisibility()
                val rainView = binding.rainView
                for (i in 0 until rainView.childCount) {
                    val childAt = rainView.getChildAt(i)
                    (childAt as RedPacketView).pause()
                }
                binding.lottieView.pauseAnimation()
            }
        } else {
            // A visible pause layout marks a pause the player chose; the status stays Pause and
            // only the music stops.
            if (binding.pauseLayout.visibility == View.VISIBLE) {
                getPlayer().stopBgm()
            } else {
                if (gameStatus == RedPacketRainGameStatus.GamePlaying) {
                    gameStatus = RedPacketRainGameStatus.Pause
                    val rainView = binding.rainView
                    for (i in 0 until rainView.childCount) {
                        val childAt = rainView.getChildAt(i)
                        (childAt as RedPacketView).pause()
                    }
                    binding.lottieView.pauseAnimation()
                    getPlayer().stopBgm()
                }
            }
        }
    }

    /**
     * Mirror of pauseGame. A player resume returns to GamePlaying and restarts packets and
     * animation. A lifecycle resume restarts the music and also resumes the game only when the
     * pause was not the player's, so coming back from the background keeps a player pause in
     * place.
     */
    fun resumeGame(isOperation: Boolean) {
        if (isOperation) {
            if (gameStatus == RedPacketRainGameStatus.Pause) {
                gameStatus = RedPacketRainGameStatus.GamePlaying
                updateViewVisibility()
                val rainView = binding.rainView
                for (i in 0 until rainView.childCount) {
                    val childAt = rainView.getChildAt(i)
                    (childAt as RedPacketView).resume()
                }
                binding.lottieView.resumeAnimation()
            }
        } else {
            if (binding.pauseLayout.visibility == View.VISIBLE) {
                getPlayer().playSound(IPlayer.SoundType.BGMUSIC)
            } else {
                if (gameStatus == RedPacketRainGameStatus.Pause) {
                    gameStatus = RedPacketRainGameStatus.GamePlaying
                    updateViewVisibility()
                    val rainView = binding.rainView
                    for (i in 0 until rainView.childCount) {
                        val childAt = rainView.getChildAt(i)
                        (childAt as RedPacketView).resume()
                    }
                    binding.lottieView.resumeAnimation()
                    getPlayer().playSound(IPlayer.SoundType.BGMUSIC)
                }
            }
        }
    }

    private fun startGame() {
        // This guard stops a second call, for example from the countdown job after a skip, from
        // restarting a running round. The Lottie animation plays once (repeatCount 0), and its end
        // marks the end of the round.
        if (gameStatus != RedPacketRainGameStatus.GamePlaying) {
            gameStatus = RedPacketRainGameStatus.GamePlaying
            updateViewVisibility()

            getPlayer().playSound(IPlayer.SoundType.BGMUSIC)
            binding.countDownLayout.visibility = View.GONE
            binding.gameLayout.visibility = View.VISIBLE

            binding.lottieView.visibility = View.VISIBLE
            binding.lottieView.repeatCount = 0
            binding.lottieView.playAnimation()

            binding.lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                // Half a second after the animation ends, a round still playing settles. The
                // status moves to Settlement, packets and animation are hidden and the music
                // stops. The view model then receives the number of generated beans and how many
                // have enabled set; for example, 40 beans with 12 enabled send sendReward(40, 12).
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(500)
                        if (gameStatus == RedPacketRainGameStatus.GamePlaying) {
                            gameStatus = RedPacketRainGameStatus.Settlement
                            binding.lottieView.visibility = View.GONE
                            val rainView = binding.rainView
                            for (i in 0 until rainView.childCount) {
                                val item = rainView.getChildAt(i)
                                item.visibility = View.GONE
                            }
                            getPlayer().stopBgm()

                            var clickNum = 0
                            val lists = rainView.redPacketRainAdapter.beans.value
                            lists.forEach {
                                if (it.enabled) clickNum++
                            }

                            logXError("redPacketBeans:${lists.size}-->clickNum:$clickNum", "devlog")
                            viewModel.sendReward(lists.size, clickNum)
                        }
                    }
                }
            })

            // Bean generation and the spawn timer are queued on rainView's message queue rather
            // than started inline.
            binding.rainView.post {
                startGameDelay()
            }

            // Each packet tap plays the click sound.
            binding.rainView.redPacketRainAdapter.clickListener = {
                getPlayer().playSound(IPlayer.SoundType.CLICK)
            }
        }
    }

    /**
     * Does nothing if no config is loaded. Beans are generated from the config's maxCount and
     * spawnInterval. A Timer then runs RedPacketRainTimerTask every 10 ms with no initial delay
     * and a fresh counter starting at 0, so each round's spawn times are measured from its own
     * start.
     */
    private fun startGameDelay() {
        viewModel.configResult.value?.second?.let { config ->
            val beans = RedPacketRainUtils.generate(
                maxCount = config.maxCount,
                spawnInterval = config.spawnInterval
            )

            gameTimer = Timer().apply {
                scheduleAtFixedRate(
                    RedPacketRainTimerTask(
                        this@RedPacketRainActivity,
                        AtomicLong(),
                        beans,
                        viewModel.configResult.value!!
                    ), 0, 10
                )
            }
        }
    }

    /**
     * Maps each status to the layouts it shows; Stop and Settlement fall to the else branch, which
     * hides everything including the back button. It is called after each status change that
     * should alter the screen.
     */
    private fun updateViewVisibility() {
        when (gameStatus) {
            RedPacketRainGameStatus.CountDown -> {
                binding.countDownLayout.visibility = View.VISIBLE
                binding.back.visibility = View.VISIBLE

                binding.topLayout.visibility = View.GONE
                binding.gameLayout.visibility = View.GONE
                binding.pauseLayout.visibility = View.GONE
            }

            RedPacketRainGameStatus.Pause -> {
                binding.topLayout.visibility = View.GONE
                binding.gameLayout.visibility = View.GONE
                binding.countDownLayout.visibility = View.GONE

                binding.back.visibility = View.VISIBLE
                binding.pauseLayout.visibility = View.VISIBLE
            }

            RedPacketRainGameStatus.GamePlaying -> {
                binding.topLayout.visibility = View.VISIBLE
                binding.gameLayout.visibility = View.VISIBLE
                binding.back.visibility = View.VISIBLE

                binding.countDownLayout.visibility = View.GONE
                binding.pauseLayout.visibility = View.GONE
            }

            else -> {
                binding.back.visibility = View.GONE

                binding.pauseLayout.visibility = View.GONE
                binding.topLayout.visibility = View.GONE
                binding.gameLayout.visibility = View.GONE
                binding.countDownLayout.visibility = View.GONE
            }
        }

    }

    fun startCountDown(config: RedPacketRainConfig) {
        // Starts only from Stop, so a repeated config emission or a replay request during a round
        // is ignored. countDown is divided down to whole seconds: 3000 gives 3, shown as 3, 2, 1
        // about a second apart with a tick sound each before the game starts. 2500 gives 2, and
        // anything under 1000 starts the game with no ticks.
        if (gameStatus == RedPacketRainGameStatus.Stop) {
            gameStatus = RedPacketRainGameStatus.CountDown
            updateViewVisibility()

            var countDownTime = config.countDown / 1000
            binding.countDownText.text = countDownTime.toString()

            countDownJob?.cancel()
            countDownJob = lifecycleScope.launch {
                while (countDownTime > 0) {
                    // While the activity is not resumed, the loop keeps waiting without counting
                    // down, so the countdown stalls in the background instead of finishing there.
                    if (isResume()) {
                        logXError("player:START_COUNTDOWN", "devlog")
                        getPlayer().playSound(IPlayer.SoundType.START_COUNTDOWN)
                        binding.countDownText.text = countDownTime.toString()
                        countDownTime--
                    }
                    delay(1000)
                }

                startGame()
            }
        }
    }

}
