/*
 * Observes a LiveData for the appointment screen, in one of two modes. Mode 0 ignores the value
 * and shows the empty UI. Other modes treat the value as a pair of position and item: the item is
 * removed from the adapter's list, that row is animated out, the empty UI appears if nothing is
 * left, and a success toast is shown.
 */
package app.ui.listener

import androidx.lifecycle.Observer
import com.lib.common.ext.showToast
import app.util.CommonUtils
import com.lordarix.duanju.R
import com.lordarix.duanju.ui.fragment.MineAppointmentFragment

class MineAppointmentObserver(
    private val fragment: MineAppointmentFragment,
    private val mode: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> fragment.showEmptyUi()
            else -> {
                // The value must be a Pair whose first element is a Number, or the casts throw. A
                // first value of -1 skips both the removal and the toast.
                val pair = value as Pair<*, *>
                if ((pair.first as Number).toInt() != -1) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        if (adapter.t == null) {
                            adapter.t = ArrayList()
                        }
                        (adapter.t as ArrayList<Any?>).remove(pair.second)
                        adapter.notifyItemRemoved((pair.first as Number).toInt())
                        if (adapter.t == null) {
                            adapter.t = ArrayList()
                        }
                        if ((adapter.t as ArrayList<Any?>).isEmpty()) {
                            fragment.showEmptyUi()
                        }
                    }
                    // The toast is still shown when the fragment has no adapter and nothing was
                    // removed.
                    showToast("取消预约成功", R.mipmap.ic_toast_success, 48, CommonUtils.dpToPxInt(54))
                }
            }
        }
    }
}
