package com.lordarix.duanju.app

import activity.AppHelper
import android.app.Activity
import android.app.Application
import android.os.SystemClock
import androidx.work.Configuration
import app.support.AppCallbacks
import app.util2.ActivityVisibilityTracker
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.ui.utils.YoungModeHelper
import com.lordarix.duanju.app.config.ConfigPresenter
import com.lordarix.duanju.http.DefaultHttpClient
import com.lordarix.duanju.search.db.TheaterDatabase
import com.lordarix.duanju.search.db.TheaterRepository
import com.lordarix.duanju.ui.activity.HotSplashActivity
import com.tencent.mmkv.MMKV
import core.ActivityStack

/**
 * The application: sets up what the code reads from its first lines (the application context, the
 * config store, the router, activity tracking) and, once the user's consent is stored, the SDKs.
 */
class App : Application(), Configuration.Provider {
    /** WorkManager (the meal reminders' MealNotifyWorker) starts with its defaults when first used. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /** The collected-theater repository over the one database of the process. */
    val repository: TheaterRepository
        get() = TheaterRepository(TheaterDatabase.getInstance(AppHelper.applicationContext!!).theaterDao())

    override fun onCreate() {
        super.onCreate()
        AppHelper.applicationContext = this
        Utils.init(this)
        MMKV.initialize(this)
        DefaultHttpClient.init()
        ActivityStack.init(this)
        registerRoutes()
        ARouter.init(this)
        RouterJump.interruptLoginActionListener = AppHelper()
        RouterJump.interruptYoungModeListener = AppCallbacks()
        backgroundTime = 0L
        registerActivityLifecycleCallbacks(ActivityVisibilityTracker { backgroundTime = SystemClock.elapsedRealtime() })
        ActivityStack.addListener(hotStart)
        YoungModeHelper.startMonitor()
        if (ConfigPresenter.isUmengInitDone) {
            AppInitHelper.tryInit()
        }
    }

    /**
     * Hands ARouter the route, provider and interceptor tables that arouter-compiler generated for
     * this app and that arouter-api ships, as ARouter's build-time registration would.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in ROUTE_TABLES) {
            val name = "com.alibaba.android.arouter.routes.ARouter$$$table"
            // A table the compiler did not write (no interceptors, say) is skipped.
            if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
        }
    }

    companion object {
        private val ROUTE_TABLES = arrayOf(
            "Root$\$arouterapi", "Providers$\$arouterapi", "Root$\$app", "Providers$\$app", "Interceptors$\$app"
        )

        /** The return to the foreground may show the hot-start splash. */
        private val hotStart = object : ActivityStack.AppVisibilityListener {
            override fun onForeground(activity: Activity, timestamp: Long) = HotSplashActivity.showIfNeed(activity)

            override fun onBackground(activity: Activity, timestamp: Long) {}
        }

        /**
         * When the last visible activity of the app stopped (SystemClock.elapsedRealtime; 0 while the
         * app has not left the foreground).
         */
        @JvmStatic
        var backgroundTime = 0L
    }
}
