/*
 * Binds the schedule grid cells and routes each tap to the listener. A cell with a course goes to
 * onCourseClick; an empty cell goes to onEditCourse.
 */
package com.yi.qi.jiaoshi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.entity.database.ScheduleDetailsModel

/** 课程表格子: 有课程时点击查看, 空格点击添加 */
class ScheduleDetailsAdapter(data: MutableList<ScheduleDetailsModel>) : BaseQuickAdapter<ScheduleDetailsModel, BaseViewHolder>(R.layout.item_cell, data) {

    interface DetailsAdapterListener {
        fun onCourseClick(position: Int, model: ScheduleDetailsModel)
        fun onEditCourse(position: Int, model: ScheduleDetailsModel)
    }

    private var detailsListener: DetailsAdapterListener? = null

    init {
        // If no listener has been set, taps do nothing.
        setOnItemClickListener { _, _, position ->
            val model = getItem(position)
            if (model.courseModel != null) detailsListener?.onCourseClick(position, model)
            else detailsListener?.onEditCourse(position, model)
        }
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setListener(listener: DetailsAdapterListener) {
        detailsListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: ScheduleDetailsModel) {
        // An empty cell passes a null title, so its text view shows nothing.
        holder.setText(R.id.tv_text, item.courseModel?.courseTitle)
    }
}
