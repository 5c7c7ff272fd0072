/*
 * Lists schedules one per row, each showing the week range string stored on its ScheduleModel.
 */
package com.yi.qi.jiaoshi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.entity.database.ScheduleModel

class ScheduleAdapter(data: MutableList<ScheduleModel>) : BaseQuickAdapter<ScheduleModel, BaseViewHolder>(R.layout.item_text, data) {
    override fun convert(holder: BaseViewHolder, item: ScheduleModel) {
        holder.setText(R.id.tv_text, item.weekTime)
    }
}
