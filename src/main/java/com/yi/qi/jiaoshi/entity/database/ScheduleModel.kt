/*
 * Stored week schedule. Its time rows and grid cells live in separate tables, matched by
 * scheduleId and loaded only when these methods are called.
 */
package com.yi.qi.jiaoshi.entity.database

import org.litepal.LitePal
import org.litepal.LitePalSupport
import java.io.Serializable

/** 一周的课程表 */
class ScheduleModel : LitePalSupport(), Serializable {
    var id = 0L
    var weekTime = ""
    var yearMonday = 0
    var monthMonday = 0
    var monday = 0
    var timeModels: MutableList<ScheduleTimeModel> = ArrayList()
    var detailsModels: MutableList<ScheduleDetailsModel> = ArrayList()

    fun findTimeModels() {
        timeModels = LitePal.where("scheduleId = ?", "$id").order("position").find(ScheduleTimeModel::class.java)
    }

    /** 时间行和格子 (含课程) */
    fun findModels() {
        findTimeModels()
        // Ordering by row then day puts a cell at index y*7 + x, so index 9 is row 1, x 2. The
        // eager find also loads each cell's course.
        detailsModels = LitePal.where("scheduleId = ?", "$id").order("positionY, positionX")
            .find(ScheduleDetailsModel::class.java, true)
    }
}
