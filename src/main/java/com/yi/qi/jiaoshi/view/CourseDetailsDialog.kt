/*
 * Alert dialog for a cell's course, titled with the course name. It shows the weekday label and
 * the period with its times, and its two buttons call the listener.
 */
package com.yi.qi.jiaoshi.view

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.yi.qi.jiaoshi.entity.database.CourseModel
import com.yi.qi.jiaoshi.entity.database.ScheduleTimeModel

/** 课程详情: 课程名、星期和时间, 可编辑或删除 */
class CourseDetailsDialog(
    private val course: CourseModel,
    private val dayMap: Map<String, String>,
    private val time: ScheduleTimeModel
) : DialogFragment() {

    interface Listener {
        fun onUpdate()
        fun onDelete()
    }

    private var courseListener: Listener? = null

    /**
     * Returns the dialog so calls can be chained.
     */
    fun setListener(listener: Listener) = apply { courseListener = listener }

    /**
     * The day label's line break becomes a space. So 周一 and 29日 with row position 0 at 08:00-08:45
     * read 周一 29日, then 第1节 08:00-08:45.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle(course.courseTitle)
        .setMessage("${dayMap["day"]?.replace('\n', ' ')}\n第${time.position + 1}节 ${time.startTime}-${time.endTime}")
        .setPositiveButton("编辑") { _, _ -> courseListener?.onUpdate() }
        .setNegativeButton("删除") { _, _ -> courseListener?.onDelete() }
        .create()
}
