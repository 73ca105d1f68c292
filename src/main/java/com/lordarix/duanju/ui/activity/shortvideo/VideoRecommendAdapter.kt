/*
 * Shows recommended dramas as plain TextView rows and keeps a single selected row. A tap moves the
 * selection and rebinds only the old and new rows, and selected returns the chosen item. The
 * adapter only stores clickListener and never calls it itself.
 */
package com.lordarix.duanju.ui.activity.shortvideo

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordarix.duanju.data.response.RecommendVideoBean

/**
 * Dramas recommended at the end of a drama: one row per drama; tapping a row selects it. The
 * panel's button hands the choice to [clickListener] and then [reset]s the selection.
 */
class VideoRecommendAdapter(private val items: List<RecommendVideoBean>) :
    RecyclerView.Adapter<VideoRecommendAdapter.Holder>() {

    fun interface OnRecommendClickListener {
        fun onClick()
    }

    var clickListener: OnRecommendClickListener? = null

    /** The chosen row, -1 while none. */
    var selectedPosition = -1
        private set

    /**
     * getOrNull gives null for -1 or any position past the list, so an empty selection returns
     * null and never throws.
     */
    val selected: RecommendVideoBean?
        get() = items.getOrNull(selectedPosition)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding(32, 24, 32, 24)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.title
        // The colour is picked at bind time, so a selection change shows only after
        // notifyItemChanged rebinds that row.
        holder.text.setTextColor(if (position == selectedPosition) Color.parseColor("#FFFF3B5C") else Color.WHITE)
        holder.text.setOnClickListener {
            val previous = selectedPosition
            // The holder's current position is read at tap time instead of the captured position,
            // because rows may have shifted since this bind.
            selectedPosition = holder.bindingAdapterPosition
            // previous is -1 on the first tap, so only the new row is rebound. Tapping the already
            // selected row rebinds that one row twice.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    fun reset() {
        val previous = selectedPosition
        // Clearing the selection rebinds the old row, so it goes back to white.
        selectedPosition = -1
        if (previous >= 0) notifyItemChanged(previous)
    }
}
