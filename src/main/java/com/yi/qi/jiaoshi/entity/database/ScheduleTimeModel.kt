/*
 * Stored time row of a schedule; position is zero-based and sets the row order.
 */
package com.yi.qi.jiaoshi.entity.database

import org.litepal.LitePalSupport
import java.io.Serializable

/** 课程表的一行时间 */
class ScheduleTimeModel : LitePalSupport(), Serializable {
    var id = 0L
    var scheduleId = 0L
    var position = 0
    var startTime = ""
    var endTime = ""
}
