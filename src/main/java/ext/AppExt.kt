package ext

import android.view.View
import activity.AppHelper
import com.lib.base_module.User
import com.lib.common.util.SPUtils

/** View and app-state helpers in object form. */
object AppExt {
    @JvmStatic
    fun gone(view: View?) = AppHelper.gone(view)

    @JvmStatic
    fun visible(view: View?) = AppHelper.visible(view)

    /**
     * Whether the play detail page mixes in draw (feed) ads: not for VIP users, not for users with
     * the detail-draw-ad privilege, and not while the paid ad-free window is active.
     */
    @JvmStatic
    fun isNeedDetailDrawAd(): Boolean =
        !User.isVipUser() && !User.isPassDetailDrawAdPrivilege() && !SPUtils.get(false, "key_skip_draw")
}

/** RecyclerView/view helpers used from Java. */
object CommonExt {
    @JvmStatic
    fun getBindingAdapter(view: androidx.recyclerview.widget.RecyclerView): com.drake.brv.BindingAdapter =
        AppHelper.getBindingAdapter(view)

    @JvmStatic
    fun setViewVisibleOrGone(view: View?, show: Boolean) = AppHelper.visibleOrGone(view, show)

    @JvmStatic
    fun setViewVisibleOrGone(view: View?) = AppHelper.visibleOrGone(view, true)

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = ArrayList(elements.asList())
}
