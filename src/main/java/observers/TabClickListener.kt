package observers

import android.view.View
import com.lordarix.duanju.ui.activity.kb.KbHistoryActivity

/** A tab of the K-coin history: shows its page ([position]) at once; [kind] tells the tab row (0, the only one). */
class TabClickListener(private val position: Int, private val kind: Int, private val activity: KbHistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.viewPager.setCurrentItem(position, false)
    }
}
