/*
 * Describes one Monday-to-Sunday week by its Monday's year, month and day, plus a display range.
 * It also builds consecutive weeks and their labels for a picker.
 */
package com.yi.qi.jiaoshi.entity

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** 一周 (周一 - 周日) */
class DateWeekModel(mondayDate: LocalDate) {
    val yearMonday = mondayDate.year
    val monthMonday = mondayDate.monthValue
    val monday = mondayDate.dayOfMonth
    /**
     * Both ends are formatted as yyyy.MM.dd, so a Monday on the 29th of a 31-day month gives a
     * range ending on the 4th of the next month.
     */
    val weekTime: String = FORMAT.format(mondayDate) + "-" + FORMAT.format(mondayDate.plusDays(6))

    companion object {
        private val FORMAT = DateTimeFormatter.ofPattern("yyyy.MM.dd")

        /** 本周起的 count 周 */
        @JvmStatic
        fun getModels(count: Int): ArrayList<DateWeekModel> {
            // with(MONDAY) stays inside the current Monday-to-Sunday week, so on a Sunday it goes
            // back six days; a count of 0 gives an empty list.
            val monday = LocalDate.now().with(DayOfWeek.MONDAY)
            return (0 until count).mapTo(ArrayList()) { DateWeekModel(monday.plusWeeks(it.toLong())) }
        }

        @JvmStatic
        fun getPickerData(models: List<DateWeekModel>) = models.map { it.weekTime }.toTypedArray()
    }
}
