/*
 * Reads asset text and writes new schedules. Creating and copying both go through save, which
 * stores the schedule and then each time row with its seven cells. copyScheduleModel reads the
 * source's loaded lists, so findModels must have been called on the source first.
 */
package com.yi.qi.jiaoshi.util

import com.yi.qi.jiaoshi.App
import com.yi.qi.jiaoshi.entity.DateWeekModel
import com.yi.qi.jiaoshi.entity.database.CourseModel
import com.yi.qi.jiaoshi.entity.database.ScheduleDetailsModel
import com.yi.qi.jiaoshi.entity.database.ScheduleModel
import com.yi.qi.jiaoshi.entity.database.ScheduleTimeModel

object FileUtils {
    /** 默认的时间行 */
    private val DEFAULT_TIMES = "08:00-08:45 08:55-09:40 10:00-10:45 10:55-11:40 14:00-14:45 14:55-15:40 16:00-16:45 16:55-17:40"
        .split(" ").map { it.substringBefore('-') to it.substringAfter('-') }

    /** 读取 assets 中的文件 */
    @JvmStatic
    fun readFile(path: String) = App.instance.assets.open(path).bufferedReader().use { it.readText() }

    /** 新建该周的课程表: 复制 times 的时间 (为 null 时用默认时间), 每天每行一个空格 */
    @JvmStatic
    fun createScheduleModel(week: DateWeekModel, times: List<ScheduleTimeModel>?) = save(week, times, emptyList())

    /** 复制 source 的时间、格子和课程到该周的新课程表 */
    @JvmStatic
    fun copyScheduleModel(week: DateWeekModel, source: ScheduleModel) = save(week, source.timeModels, source.detailsModels)

    /**
     * The schedule is saved first so that model.id exists for every row and cell that refers to
     * it.
     */
    private fun save(week: DateWeekModel, times: List<ScheduleTimeModel>?, cells: List<ScheduleDetailsModel>): ScheduleModel {
        val model = ScheduleModel()
        model.weekTime = week.weekTime
        model.yearMonday = week.yearMonday
        model.monthMonday = week.monthMonday
        model.monday = week.monday
        model.save()
        (times?.map { it.startTime to it.endTime } ?: DEFAULT_TIMES).forEachIndexed { y, (start, end) ->
            val time = ScheduleTimeModel()
            // Rows are renumbered by list index, and source positions are not copied. A null times
            // list falls back to the eight default pairs, giving 8 x 7 = 56 cells, while an empty
            // list creates no rows at all.
            time.scheduleId = model.id
            time.position = y
            time.startTime = start
            time.endTime = end
            time.save()
            // x runs from 0 to 6, Monday to Sunday.
            for (x in 0..6) {
                val cell = ScheduleDetailsModel()
                cell.scheduleId = model.id
                cell.positionX = x
                cell.positionY = y
                // A matching source course is copied into a newly saved CourseModel, so the new
                // schedule never shares course rows with the source. Without a match, or with no
                // course, the cell stays empty.
                cell.courseModel = cells.find { it.positionX == x && it.positionY == y }?.courseModel?.let {
                    CourseModel().apply { courseTitle = it.courseTitle; save() }
                }
                cell.save()
            }
        }
        return model
    }
}
