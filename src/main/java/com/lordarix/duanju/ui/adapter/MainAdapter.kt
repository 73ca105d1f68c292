package com.lordarix.duanju.ui.adapter

import androidx.fragment.app.Fragment
import com.lordarix.duanju.app.presenter.DialogLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lordarix.duanju.findtab.view.FindFragment
import com.lordarix.duanju.melnetia.view.TheaterFragment
import com.lordarix.duanju.ui.activity.MainActivity
import com.lordarix.duanju.ui.fragment.CollectTabFragment
import com.lordarix.duanju.ui.fragment.MeFragment
import com.lordarix.duanju.ui.fragment.WelfareWebFragment

/**
 * Pages of the main screen, one per bottom tab, in the order of MainViewModel.menuItems.
 * ViewPager2 tags each page "f$position", which is how MainActivity finds a created page.
 * A tab selected before its page exists stores its position in pendingDialogPosition; the page
 * then shows its operation dialog once it is first resumed.
 */
class MainAdapter(activity: FragmentActivity, private val tabs: List<MainActivity.MainTab>) :
    FragmentStateAdapter(activity) {

    var pendingDialogPosition: Int = -1

    init {
        DialogLauncher.shownPositions.clear()
    }

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (tabs[position]) {
            MainActivity.MainTab.PAGE_FIND -> FindFragment()
            MainActivity.MainTab.PAGE_THEATER -> TheaterFragment()
            MainActivity.MainTab.PAGE_WELFARE -> WelfareWebFragment()
            MainActivity.MainTab.PAGE_COLLECT -> CollectTabFragment()
            MainActivity.MainTab.PAGE_MINE -> MeFragment()
        }
        if (position == pendingDialogPosition && fragment is ShowDialogCallback) {
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    if (pendingDialogPosition == position) {
                        pendingDialogPosition = -1
                        fragment.showDialog()
                    }
                }
            })
        }
        return fragment
    }

    /**
     * Implemented by the tab pages that show a server-configured popup when they are entered
     * (showDialog) or when their tab is tapped again (refreshDialog).
     */
    interface ShowDialogCallback {
        fun showDialog() {}

        fun refreshDialog() {
            showDialog()
        }
    }
}
