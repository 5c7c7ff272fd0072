/*
 * Builds the header labels for one schedule week. Index 0 holds the Monday's month; indexes 1 to 7
 * hold a weekday-and-day label and a today flag.
 */
package com.yi.qi.jiaoshi.utils

import com.yi.qi.jiaoshi.entity.database.ScheduleModel
import java.time.LocalDate

object ThisUtils {
    /** 0: 周一的月份 "month"; 1..7: 周一..周日 "day" (星期和日期), "isToday" (今天为 "1") */
    fun getWeekData(model: ScheduleModel): List<Map<String, String>> {
        val monday = LocalDate.of(model.yearMonday, model.monthMonday, model.monday)
        // For a Monday on the 29th of month 12, index 3 reads 周三 and 31日, index 7 reads 周日 and 4日,
        // and the month label stays 12月.
        return listOf(mapOf("month" to "${model.monthMonday}月")) + (0..6).map {
            val day = monday.plusDays(it.toLong())
            mapOf("day" to "周${"一二三四五六日"[it]}\n${day.dayOfMonth}日", "isToday" to if (day == LocalDate.now()) "1" else "0")
        }
    }
}
