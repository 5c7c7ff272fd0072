/*
 * Stored course title; id stays 0 until LitePal saves the row.
 */
package com.yi.qi.jiaoshi.entity.database

import org.litepal.LitePalSupport
import java.io.Serializable

class CourseModel : LitePalSupport(), Serializable {
    var id = 0L
    var courseTitle = ""
}
