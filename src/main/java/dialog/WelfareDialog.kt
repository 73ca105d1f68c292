package dialog

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.lordarix.duanju.R

/**
 * The welfare tab's popup, created with the page's activity and shown in the app's dialog style.
 */
class WelfareDialog(activity: FragmentActivity) : Dialog(activity, R.style.DramaDialogTheme)
