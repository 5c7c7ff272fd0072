/*
 * Stored grid cell of a schedule, linked to at most one CourseModel. It can write a debug log line
 * and reload its course from the saved row.
 */
package com.yi.qi.jiaoshi.entity.database;

import android.util.Log;

import org.litepal.LitePal;
import org.litepal.LitePalSupport;

import java.io.Serializable;

/** 课程表的一格: positionX 为周几 (0 = 周一), positionY 为时间行 */
public class ScheduleDetailsModel extends LitePalSupport implements Serializable {
    public long id;
    public long scheduleId;
    public int positionX;
    public int positionY;
    /** 空格为 null */
    public CourseModel courseModel;

    public void print() {
        Log.d("ScheduleDetailsModel", "id=" + id + " x=" + positionX + " y=" + positionY
                + " course=" + (courseModel == null ? null : courseModel.getCourseTitle()));
    }

    /** 从数据库重新读取课程 */
    public void findCourseModel() {
        // The eager find loads the course association, and it needs a saved row with this id.
        courseModel = LitePal.find(ScheduleDetailsModel.class, id, true).courseModel;
    }
}
