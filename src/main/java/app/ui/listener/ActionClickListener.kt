/*
 * Dispatches one click to one of three fragment actions, chosen by the type code. Type 0 opens the
 * main screen's theater tab. Type 1 toggles select mode in the collected-books list. Any other
 * value signs in and closes the sign dialog.
 */
package app.ui.listener

import android.view.View
import activity.AppHelper
import com.lib.base_module.router.RouterJump
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.fragment.BaseFragment
import com.lordarix.duanju.ui.fragment.CollectTheaterFragment
import com.lordarix.duanju.ui.fragment.MineCollectBookFragment
import com.lordarix.duanju.ui.fragment.WelfareWebFragment

class ActionClickListener(private val fragment: BaseFragment<*, *>, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts the fragment to a concrete class, so a mismatched pair throws
        // ClassCastException on click; for example, type 1 with a WelfareWebFragment.
        when (type) {
            0 -> recommendClickAction(fragment as CollectTheaterFragment)
            1 -> mineCollectBookClickAction(fragment as MineCollectBookFragment)
            else -> welfareWebClickAction(fragment as WelfareWebFragment)
        }
    }

    private fun recommendClickAction(fragment: CollectTheaterFragment) {
        RouterJump.toMainTab(fragment.requireContext(), MainActivity.MainTab.PAGE_THEATER.type)
    }

    private fun mineCollectBookClickAction(fragment: MineCollectBookFragment) {
        // Flips isSelectMode and swaps the label text to match it, then passes the new mode to the
        // list's binding adapter.
        if (fragment.isSelectMode) {
            fragment.binding.tvSelectAll.setText("全选")
            fragment.isSelectMode = false
            AppHelper.getBindingAdapter(fragment.binding.rvCollectList).b(false)
        } else {
            fragment.binding.tvSelectAll.setText("取消全选")
            fragment.isSelectMode = true
            AppHelper.getBindingAdapter(fragment.binding.rvCollectList).b(true)
        }
        // Rebinds every row so that each one picks up the changed select mode.
        AppHelper.getBindingAdapter(fragment.binding.rvCollectList).notifyDataSetChanged()
    }

    private fun welfareWebClickAction(fragment: WelfareWebFragment) {
        // The sign-in request is issued before the dialog is dismissed, and both happen on the
        // same click.
        fragment.viewModel.signIn(1)
        fragment.signDialog.dismiss()
    }
}
