package com.lordarix.duanju

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import backend.BackendServer
import com.lib.base_module.User
import com.lib.base_module.api.AppHosts
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (see README), not a test: starts the app as Android would (the Application from
 * the manifest, then the launcher activity, or the ARouter route given as -Droute=...), prints the
 * texts of each screen shown and writes it to target/screen-N.png; it agrees to the
 * privacy consent and follows the screens the app goes on to. Left out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    companion object {
        /** The replacement backend on 127.0.0.1; the app is pointed at it before App starts. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty(AppHosts.HOST_PROPERTY, BackendServer.start().baseUrl())
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Every device has an Android id; Robolectric's has none until it is set.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val route = System.getProperty("route").orEmpty()
        val intent = if (route.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            ARouter.getInstance().build(route).navigation(app)
            shadowOf(app).nextStartedActivity ?: error("no activity for route $route")
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        var activity: Activity = Robolectric.buildActivity(type, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // Each screen is printed and drawn; the consent is agreed to, and the activities that the shown
        // one starts on its own (the splash going on, for example) are followed.
        for (screen in 1..5) {
            val dialog = show(activity, "$screen")
            val agree = dialog?.findViewById<View>(R.id.tv_agree)
            if (agree != null) {
                println("Tap: ${(agree as TextView).text}")
                agree.performClick()
            }
            // The splash's countdown, while the device login runs against the replacement.
            repeat(110) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (User.get() == null) Thread.sleep(60)
            }
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val nextType = Class.forName(next.component!!.className) as Class<Activity>
            println("Started: ${next.component!!.className}")
            activity = Robolectric.buildActivity(nextType, next).setup().get()
            ShadowLooper.idleMainLooper()
        }
        println("User: ${User.get()?.user_id ?: "not logged in"}")
        // On the main screen, each bottom tab is tapped and shown.
        activity.findViewById<ViewGroup?>(R.id.main_menu)?.let { menu ->
            for (i in 0 until menu.childCount) {
                menu.getChildAt(i).performClick()
                repeat(30) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(30)
                }
                // A popup the tab opened is closed, as a user would, before the next tab.
                show(activity, "tab-${i + 1}")?.dismiss()
            }
        }
    }

    /** Prints the texts of the activity's screen and of a dialog over it, writes target/screen-[n].png. */
    private fun show(activity: Activity, n: String): Dialog? {
        println("Screen $n: ${activity.javaClass.name}")
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val root: View = dialog?.window?.decorView ?: activity.window.decorView
        printTexts(activity.window.decorView)
        if (dialog != null) {
            println("Dialog:")
            printTexts(root)
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        if (dialog != null) {
            canvas.translate(((screen.width - root.width) / 2).toFloat(), ((screen.height - root.height) / 2).toFloat())
            root.draw(canvas)
        }
        val out = File("target/screen-$n.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${out.absolutePath}")
        return dialog
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
