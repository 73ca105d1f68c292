package listener

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lib.base_module.router.routerBy
import com.lib.dsbridge.ui.WebActivity
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.activity.shortvideo.ShortVideoActivity2
import event.UnlockEvent

/**
 * One click listener, switched on [switchId]: 1 opens the clicked TextView's text (a web address)
 * in the in-app web page, 2 routes the text as an app scheme ("lordarix://..." / "/app/..."
 * routes), both on the debug page's example lists, where [arg] is the clicked view. The main
 * page's gift dialog gives 2 its [UnlockEvent]: the dialog closes and the drama opens at the
 * episode.
 */
class ClickWrapper(
    private val switchId: Int,
    private val target: Activity,
    private val arg: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (switchId == 2 && arg is UnlockEvent) {
            (target as MainActivity).getGiftDialog().dismiss()
            ShortVideoActivity2.openPlayDetail(arg.theaterId, 0, theaterNum = arg.chapterId)
            return
        }
        val text = ((arg as? TextView) ?: (v as? TextView))?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        when (switchId) {
            1 -> target.startActivity(Intent(target, WebActivity::class.java).putExtra("url", text))
            else -> text.routerBy(target)
        }
    }
}
