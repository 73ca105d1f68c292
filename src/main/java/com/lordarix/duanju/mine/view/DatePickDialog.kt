/*
 * Bottom-sheet date picker whose range runs from 1 January 1900 to today. Confirming turns the
 * picked year, month and day into epoch millis at local midnight for the listener, and cancelling
 * just closes the sheet.
 */
package com.lordarix.duanju.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.setThrottledClickListener
import activity.AppHelper
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.lordarix.duanju.databinding.DialogDatePickBinding
import com.lordarix.duanju.ui.dialog.base.BaseBottomSheetDialogFragment
import java.util.Calendar
import picker.DateFormatter

class DatePickDialog : BaseBottomSheetDialogFragment() {

    var listener: DateSelectListener? = null
    /**
     * When null, the picker starts on today's date.
     */
    var initialDate: Triple<Int, Int, Int>? = null // year, month(1-12), day

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogDatePickBinding.inflate(inflater, container, false)

        val now = Calendar.getInstance()
        val nowYear = now.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-12 month the picker uses; for
        // March, 2 becomes 3.
        val nowMonth = now.get(Calendar.MONTH) + 1
        val nowDay = now.get(Calendar.DAY_OF_MONTH)
        val startDate = DateEntity.target(1900, 1, 1)
        val endDate = DateEntity.target(nowYear, nowMonth, nowDay)
        val selectedDate = initialDate?.let { DateEntity.target(it.first, it.second, it.third) }
            ?: endDate
        binding.a.setRange(startDate, endDate, selectedDate)
        binding.a.setDateMode(0)
        binding.a.setDateFormatter(DateFormatter())

        binding.b.setThrottledClickListener { dismiss() }
        // The dialog is dismissed first, then the picker's selection is read from the binding and
        // converted only if a listener is set.
        binding.c.setThrottledClickListener {
            dismiss()
            val year = binding.a.getSelectedYear()
            val month = binding.a.getSelectedMonth()
            val day = binding.a.getSelectedDay()
            listener?.let {
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                // Converts back to zero-based: a pick of 2000, 3, 15 sets MONTH to 2.
                cal.set(Calendar.MONTH, month - 1)
                cal.set(Calendar.DATE, day)
                // Zeroing the time fields makes the result the start of the chosen day in the
                // default time zone, not the current time of day.
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                it.onDateSelected(cal.timeInMillis)
            }
        }

        return binding.root
    }

    override fun onStart() {
        // Turning off hiding stops the bottom sheet from being hidden by swiping it down.
        AppHelper.getBottomSheetBehavior(this).apply { setHideable(false) }
        super.onStart()
    }

    interface DateSelectListener {
        fun onDateSelected(birthTimeMillis: Long)
    }
}
