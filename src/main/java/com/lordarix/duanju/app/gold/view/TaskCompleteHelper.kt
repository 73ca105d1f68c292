/*
 * Shows a centered custom toast whose message has the first match of a highlight substring
 * recolored and enlarged, and separately reports a show event for a welfare coin toast. The toast
 * view is built inside the createView lambda handed to Toaster, inflated with the application
 * context whenever Toaster calls it.
 */
package com.lordarix.duanju.app.gold.view

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import com.lib.common.util.Toaster
import com.lordarix.duanju.databinding.ToastTodayTaskAdCompleteBinding
import com.lordarix.duanju.log.ActionType
import global.AppContext
import tracker.EventTracker

object TaskCompleteHelper {
    /**
     * Parsed on first use and reused by every later toast.
     */
    private val highlightColor: Int by lazy {
        Color.parseColor("#FFDE33")
    }

    /**
     * Sends a show event under the event name and page given here, with the caller's text paired
     * with element_id.
     */
    fun reportBarrageTaskStat(text: String) {
        EventTracker.track("welfare_coin_toast-show", "page_rank", ActionType.EVENT_TYPE_SHOW) {
            put("show", "action")
            put("page_rank", "page")
            put("welfare_coin_toast", "element_type")
            put(text, "element_id")
        }
    }

    fun showCompleteToast(text: String, highlight: String) {
        Toaster.show(
            gravity = Gravity.CENTER,
            createView = {
                val binding = ToastTodayTaskAdCompleteBinding.inflate(
                    LayoutInflater.from(
                        AppContext.get()
                    )
                )

                binding.tvTitle.text = ""
                binding.tvDesc.text = ""
                binding.tvContent.setTextColor(Color.WHITE)
                binding.tvContent.textSize = 14f

                val startIndex = text.indexOf(highlight)
                binding.tvContent.text = SpannableStringBuilder()
                    .append(text).apply {
                        // 找不到高亮文字时不设置样式
                        if (startIndex != -1) {
                            // Only the first occurrence is styled. For example, the text "Got +100
                            // coins" with the highlight "+100" gives startIndex 4 and spans from 4
                            // to 8. An empty highlight gives index 0 and zero-length spans, so
                            // nothing visibly changes.
                            setSpan(
                                ForegroundColorSpan(highlightColor),
                                startIndex,
                                startIndex + highlight.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // The true flag makes 22 a dp size, which sets the match off from the
                            // 14sp body.
                            setSpan(
                                AbsoluteSizeSpan(22, true),
                                startIndex,
                                startIndex + highlight.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }.let {
                        // Copies the builder into an immutable spanned text before it is assigned.
                        SpannedString(it)
                    }

                binding.root
            })
    }
}
