/*
 * Orders TaskListBean items by their nullable sort field through CommonUtils.compareNullable. Any
 * element of another type throws ClassCastException.
 */
package app.ui.listener

import app.util.CommonUtils
import com.lordarix.duanju.melnetia.model.TaskListBean

class TaskSortComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return CommonUtils.compareNullable(
            (a as TaskListBean).sort,
            (b as TaskListBean).sort
        )
    }
}
