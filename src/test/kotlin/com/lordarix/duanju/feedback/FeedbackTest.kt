/*
 * Drives the help centre and the feedback form against the local backend. Each test logs in under
 * a new device id built from nanoTime, and pending requests are finished afterwards. The form
 * tests imitate the system picker: pickPicture taps the add tile, takes the recorded
 * start-for-result and answers it with a file URI. The form then adds the picture to its images
 * list, and the checks passed to settle watch that list or the activity finishing.
 */
package com.lordarix.duanju.feedback

import com.lordarix.duanju.awaitRouter
import com.lordarix.duanju.startBackendServer
import com.lordarix.duanju.logInDevice
import com.lordarix.duanju.settle
import com.lordarix.duanju.finishRequests
import com.lordarix.duanju.shownTexts
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordarix.duanju.R
import com.lordarix.duanju.setting.feedback.FeedBackActivity
import com.lordarix.duanju.setting.feedback.HelpFeedBackActivity
import com.lordarix.duanju.setting.feedback.imageAddLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            startBackendServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun deviceWithConsent() {
        logInDevice("feedback" + System.nanoTime())
    }

    @After
    fun letRequestsFinish() = finishRequests()

    /**
     * The map from shown text to its view serves both to read what is visible and to click by
     * label.
     */
    private fun texts(view: View) = shownTexts(view)

    @Test
    fun helpCentreShowsTheQuestionsAsAnAccordionAndLeadsToServiceAndFeedback() {
        val help = Robolectric.buildActivity(HelpFeedBackActivity::class.java).setup().get()
        settle()
        val page = help.window.decorView
        assertTrue(texts(page).keys.containsAll(listOf("视频播放卡顿怎么办？", "如何提现？")))
        // The answer is absent before the tap, so the later check proves that the tap expanded
        // this question.
        assertFalse("请检查网络连接，或切换到更低的清晰度后重试。" in texts(page))
        (texts(page).getValue("视频播放卡顿怎么办？").parent.parent as View).performClick()
        assertTrue("请检查网络连接，或切换到更低的清晰度后重试。" in texts(page))
        // Cleared so that the next reads see only the starts caused by the two buttons.
        shadowOf(app).clearNextStartedActivities()
        help.findViewById<View>(R.id.tv_service)!!.performClick()
        awaitRouter()
        // The service button routes to a web page; the test expects its url extra to start with
        // the chat service's address.
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("url")!!.startsWith("https://ccc-v2.aliyun.com/v-chat"))
        help.findViewById<View>(R.id.tv_feedback)!!.performClick()
        awaitRouter()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private fun openForm(): FeedBackActivity {
        val form = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        settle()
        return form
    }

    /** Picks [name] in the album the form asks for, as the system picker hands it back. */
    private fun pickPicture(form: FeedBackActivity, name: String) {
        form.binding.imageAddLayout.performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        // The 64 bytes hold the values 0 to 63, which makes a small non-empty file under a .jpg
        // name.
        val picture = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // receiveResult answers the form's own pick request, as if the file had been chosen in the
        // album.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    @Test
    fun feedbackWithACategoryTextAndPicturesIsSent() {
        val form = openForm()
        texts(form.window.decorView).getValue("播放问题").performClick()
        form.binding.contentEdit.setText("第3集播放时卡住")
        pickPicture(form, "shot1.jpg")
        settle(20000) { form.images.value!!.size == 1 }
        // With one picture typeRecycler reports one item, and with three it reports three, so its
        // count follows the picked pictures.
        assertEquals(1, form.binding.typeRecycler.adapter!!.itemCount)
        assertTrue(form.images.value!![0].endsWith(".jpg"))
        form.findViewById<View>(R.id.tv_submit)!!.performClick()
        // A successful send finishes the form with RESULT_OK and a thank-you toast.
        settle(20000) { form.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    @Test
    fun feedbackWithoutTextIsRefusedWithTheReplacementsMessage() {
        val form = openForm()
        form.findViewById<View>(R.id.tv_submit)!!.performClick()
        // Submitting an empty text box must produce a toast and keep the form open.
        settle(20000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
    }

    @Test
    fun aFourthPictureIsNotTaken() {
        val form = openForm()
        repeat(3) {
            pickPicture(form, "shot$it.jpg")
            // it runs 0, 1, 2, so each round waits for the list to reach 1, 2 and then 3 pictures.
            settle(20000) { form.images.value!!.size == it + 1 }
        }
        assertEquals(3, form.images.value!!.size)
        // At three pictures the add tile is hidden, and a click on it starts no picker.
        assertFalse(form.binding.imageAddLayout.isShown)
        shadowOf(app).clearNextStartedActivities()
        form.binding.imageAddLayout.performClick()
        assertNull(shadowOf(form).nextStartedActivityForResult)
        assertEquals(3, (form.binding.typeRecycler as RecyclerView).adapter!!.itemCount)
    }
}
