package com.lordarix.duanju.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lordarix.duanju.R
import com.lordarix.duanju.ui.activity.MainActivity

/**
 * One button of the main screen's bottom bar. The bar (activity_main's main_menu) gets one
 * MainMenu per MainViewModel.menuItems entry through the "menuItems" binding adapter; a tap calls
 * MainViewModel.menuClickListener with the view, its item and its position.
 */
class MainMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * A bottom-bar entry: the tab it opens and whether it is the selected one.
     */
    class MenuItem(val tab: MainActivity.MainTab) {
        val selected = MutableLiveData(false)
    }

    var darkMode: Boolean = false
    var item: MenuItem? = null
        private set

    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 12f
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(menuItem: MenuItem) {
        item = menuItem
        titleView.text = titleOf(menuItem.tab)
        (context as? LifecycleOwner)?.let { owner ->
            menuItem.selected.observe(owner) { refresh() }
        }
        refresh()
    }

    /** Shows or hides a small red dot after the title (the welfare tab's unclaimed rewards). */
    fun showRedDot(show: Boolean) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (show) R.drawable.welfare_red_dot else 0, 0)
    }

    /** Redraws the title colour for the current selection and dark mode. */
    fun refresh() {
        val selected = item?.selected?.value == true
        titleView.setTextColor(
            when {
                selected -> Color.parseColor("#FFFF3B5C")
                darkMode -> Color.parseColor("#FF999999")
                else -> Color.parseColor("#FF666666")
            }
        )
        titleView.paint.isFakeBoldText = selected
        titleView.invalidate()
    }

    companion object {
        fun titleOf(tab: MainActivity.MainTab): String = when (tab) {
            MainActivity.MainTab.PAGE_THEATER -> "剧场"
            MainActivity.MainTab.PAGE_FIND -> "推荐"
            MainActivity.MainTab.PAGE_WELFARE -> "福利"
            MainActivity.MainTab.PAGE_COLLECT -> "追剧"
            MainActivity.MainTab.PAGE_MINE -> "我的"
        }

        /**
         * Fills the bar with one MainMenu per item, in order, each of equal width.
         */
        @JvmStatic
        @BindingAdapter(value = ["menuItems", "menuClickListener"], requireAll = false)
        fun setMenuItems(
            container: ViewGroup,
            items: List<MenuItem>?,
            listener: ((View, MenuItem, Int) -> Unit)?
        ) {
            container.removeAllViews()
            items?.forEachIndexed { index, menuItem ->
                val menu = MainMenu(container.context)
                menu.bind(menuItem)
                menu.setOnClickListener { v -> listener?.invoke(v, menuItem, index) }
                container.addView(menu, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
        }
    }
}
