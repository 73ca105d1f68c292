package listener

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lib.base_module.router.routerBy
import com.lib.dsbridge.ui.WebActivity

/**
 * One click listener for the debug page's example lists, switched on [switchId]: 1 opens the
 * clicked TextView's text (a web address) in the in-app web page, 2 routes the text as an app
 * scheme ("lordarix://..." / "/app/..." routes). [arg] is the clicked view.
 */
class ClickWrapper(
    private val switchId: Int,
    private val target: Activity,
    private val arg: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val text = ((arg as? TextView) ?: (v as? TextView))?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        when (switchId) {
            1 -> target.startActivity(Intent(target, WebActivity::class.java).putExtra("url", text))
            else -> text.routerBy(target)
        }
    }
}
