package activity

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lordarix.duanju.data.response.member.SignInDetailBean
import com.lordarix.duanju.ui.dialog.signIn.SignInFromType
import rxhttp.wrapper.coroutines.AwaitImpl

// Call forms of AppHelper's helpers used by other files (top-level and extension functions).

/** The new-user sign-in detail request (see AppHelper.requestNewUserSignInDetail). */
@Suppress("UNCHECKED_CAST")
fun fetchNewUserSignDetail(fromType: SignInFromType): AwaitImpl<SignInDetailBean> =
    AppHelper.requestNewUserSignInDetail(fromType) as AwaitImpl<SignInDetailBean>

fun ImageView.loadImageDefault(url: Any?) {
    AppHelper.loadImageDefault(this, url, 0, 2)
}

/** Creates the BindingAdapter of this list, configured by [block]. */
fun RecyclerView.bindAdapter(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter =
    AppHelper.setupAdapter(this) { adapter, view -> adapter.block(view) }

/** A vertical linear layout manager. */
fun RecyclerView.setLinearLayout() {
    AppHelper.setupLinear(this, RecyclerView.VERTICAL, 1 or 4)
}

fun setViewVisibleOrGone(view: View?, show: Boolean) {
    AppHelper.visibleOrGone(view, show)
}

/** VISIBLE when [show], GONE otherwise. */
fun View?.showIf(show: Boolean) {
    AppHelper.visibleOrGone(this, show)
}

/** A one-element list of this. */
fun <T> T.singletonList2(): List<T> = java.util.Collections.singletonList(this)

fun View?.show() {
    AppHelper.visible(this)
}
