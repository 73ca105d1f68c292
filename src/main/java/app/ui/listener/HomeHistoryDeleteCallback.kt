/*
 * When a delete is confirmed, asks the view model to delete everything or only the checked items.
 * In the all-selected case it passes an empty id list with the flag set to true; otherwise it
 * passes the checked theater ids with the flag set to false.
 */
package app.ui.listener

import com.lordarix.duanju.ui.dialog.DeleteDialog
import com.lordarix.duanju.ui.fragment.HomeVideoHistoryFragment

class HomeHistoryDeleteCallback(private val fragment: HomeVideoHistoryFragment) : DeleteDialog.ConfirmListener {
    override fun onConfirm() {
        if (fragment.allSelected) {
            fragment.viewModel.deleteCollect(arrayListOf(), true)
        } else {
            fragment.viewModel.deleteCollect(fragment.getCheckedTheaterIds(), false)
        }
    }
}
