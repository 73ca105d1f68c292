package com.lordarix.duanju.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.listeners.SplashRunnable
import com.lib.base_module.baseUI.BaseViewModel
import com.lordarix.duanju.R
import com.lordarix.duanju.app.App
import com.lordarix.duanju.app.AppInitHelper
import com.lordarix.duanju.app.BaseActivity
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.app.outlink.theater.TheaterReceiver
import com.lordarix.duanju.databinding.HotSplashActivityBinding

/**
 * The splash shown over the running app when it comes back to the foreground. With no splash-ad
 * slot ("-10000") it closes at once; otherwise the ad area stays for HOT_SPLASH_MILLIS or until
 * skipped, then finishSplash() returns to the screen underneath.
 */
class HotSplashActivity :
    BaseActivity<HotSplashActivity.HotSplashViewModel, HotSplashActivityBinding>(R.layout.hot_splash_activity) {

    class HotSplashViewModel : BaseViewModel()

    private val finishRunnable = SplashRunnable(this, 1)
    private var finished = false

    override fun needRemoveWindowBg(): Boolean = false

    override fun statPageName(): String = "hot_splash"

    override fun showToolBar(): Boolean = false

    override fun initView() {
        val adId = AppInitHelper.adConfigLiveData.value
        if (adId == null || adId == "-10000") {
            binding.root.post(finishRunnable)
            return
        }
        binding.tvSkip.visibility = View.VISIBLE
        binding.tvSkip.setOnClickListener {
            binding.root.removeCallbacks(finishRunnable)
            binding.root.post(finishRunnable)
        }
        binding.root.postDelayed(finishRunnable, HOT_SPLASH_MILLIS)
    }

    fun finishSplash() {
        if (finished) return
        finished = true
        binding.root.removeCallbacks(finishRunnable)
        finish()
        overridePendingTransition(0, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The splash cannot be backed out of; it ends by itself or through skip.
    }

    override fun onDestroy() {
        binding.root.removeCallbacks(finishRunnable)
        super.onDestroy()
    }

    companion object {
        const val HOT_SPLASH_MILLIS = 3000L

        /**
         * On the app's return to the foreground over [activity]: the splash shows when the app was
         * away longer than the splash slot's hot_restart_interval (seconds; no splash before the
         * slot config gave one, nor over the splash and trampoline pages).
         */
        @JvmStatic
        fun showIfNeed(activity: Activity) {
            val away = App.backgroundTime
            val interval = ConfigPresenter.kv.decodeInt("hot_restart_interval", -1)
            if (away == 0L || interval < 0 || activity.javaClass.simpleName in TheaterReceiver.BLACK_LIST) return
            if (SystemClock.elapsedRealtime() - away <= interval * 1000L) return
            activity.startActivity(Intent(activity, HotSplashActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
    }
}
