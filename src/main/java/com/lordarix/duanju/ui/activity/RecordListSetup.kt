/*
 * Sets up a vertical list that shows only RecordItem models, each in an item_uia_record row.
 */
package com.lordarix.duanju.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lordarix.duanju.R
import com.lordarix.duanju.databinding.ItemUiaRecordBinding
import com.lordarix.duanju.ui.viewmodel.RecordItem

/** Lists RecordItems in rows of title, description, time and amount (the record pages). */
internal fun RecyclerView.setupRecordList(): BindingAdapter = linear().setup {
    addType<RecordItem>(R.layout.item_uia_record)
    onBind {
        val item = getModel<RecordItem>()
        val row = getBinding<ItemUiaRecordBinding>()
        // Each field is set on every bind, and null becomes empty text. This way a recycled row
        // never keeps the text of the item it showed before.
        row.tvTitle.text = item.title.orEmpty()
        row.tvDesc.text = item.desc.orEmpty()
        row.tvTime.text = item.create_time.orEmpty()
        row.tvAmount.text = item.amount.orEmpty()
    }
}
