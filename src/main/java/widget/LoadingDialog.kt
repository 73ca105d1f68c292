package widget

import android.app.Dialog
import android.content.Context

/**
 * The modal loading dialog. Its content view (a spinner and a tips text) is set by the caller;
 * the theme gives it its look.
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
