/*
 * Shows each time row as its one-based number, start and end on three lines. For example, position
 * 0 with 08:00 and 08:45 becomes 1, 08:00 and 08:45 stacked.
 */
package com.yi.qi.jiaoshi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.entity.database.ScheduleTimeModel

class ScheduleTimeAdapter(data: MutableList<ScheduleTimeModel>) : BaseQuickAdapter<ScheduleTimeModel, BaseViewHolder>(R.layout.item_cell, data) {
    override fun convert(holder: BaseViewHolder, item: ScheduleTimeModel) {
        holder.setText(R.id.tv_text, "${item.position + 1}\n${item.startTime}\n${item.endTime}")
    }
}
