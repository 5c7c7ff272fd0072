/*
 * Tests the schedule editor on one schedule for the current week with default times. It covers the
 * week header, the grid size, the error on a missing extra, time editing, adding a course, and the
 * course dialog's edit and delete. Results of pages opened from the editor go back through back(),
 * and the week header data is also checked directly.
 */
package com.yi.qi.jiaoshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yi.qi.jiaoshi.activity.schedule.ScheduleModifyActivity;
import com.yi.qi.jiaoshi.entity.DateWeekModel;
import com.yi.qi.jiaoshi.entity.database.CourseModel;
import com.yi.qi.jiaoshi.entity.database.ScheduleDetailsModel;
import com.yi.qi.jiaoshi.entity.database.ScheduleModel;
import com.yi.qi.jiaoshi.util.FileUtils;
import com.yi.qi.jiaoshi.utils.ThisUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleModifyTest {
    private ScheduleModel model;
    private Activity editor;
    private RecyclerView grid;

    @Before
    public void open() throws Exception {
        // JUnit makes a new instance per test, so this is null on the @Before call. When
        // courseDetailsEditAndDelete calls open() again, the same schedule is reused instead of a
        // second one being created.
        if (model == null) model = FileUtils.createScheduleModel(DateWeekModel.getModels(1).get(0), null);
        // The extra key used here is scheduleModel.
        editor = Robolectric.buildActivity(ScheduleModifyActivity.class, new Intent().putExtra("scheduleModel", model)).setup().get();
        grid = editor.findViewById(R.id.recycler_schedule_details);
        // The tests below need the grid's adapter, and this condition checks for it.
        Ui.await(() -> grid.getAdapter() != null);
    }

    private String row(RecyclerView list, int i) {
        // Assumes each cell's item view is itself a TextView.
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString();
    }

    /** Hands the finished page's result back to the editor. */
    private void back(Activity page) {
        assertTrue(page.isFinishing());
        // Passes the page's own intent as the request, along with its result code, so the editor
        // treats it as the result of that launch.
        shadowOf(editor).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
        Ui.idle();
    }

    @Test
    public void showsTheWeekWithTodayMarked() {
        // The month label is the Monday's month followed by 月.
        assertEquals(model.getMonthMonday() + "月", Ui.text(editor, R.id.tv_month));
        // getValue runs from 1 for Monday to 7 for Sunday, matching ll_week1 to ll_week7; only
        // today's column may have a background.
        int today = LocalDate.now().getDayOfWeek().getValue();
        for (int i = 1; i <= 7; i++) {
            int id = editor.getResources().getIdentifier("ll_week" + i, "id", editor.getPackageName());
            assertEquals(i == today, editor.findViewById(id).getBackground() != null);
        }
        // 56 is 8 default time rows times 7 days.
        assertEquals(56, grid.getAdapter().getItemCount());
    }

    @Test
    public void badExtraShowsError() {
        // Started without an extra, the editor must show the error dialog and finish once 确定 is
        // tapped.
        Activity bad = Robolectric.buildActivity(ScheduleModifyActivity.class).setup().get();
        assertNotNull(Ui.find(Ui.dialog(), "课程表详情有误！"));
        Ui.tap(Ui.dialog(), "确定");
        assertTrue(bad.isFinishing());
    }

    @Test
    public void savedTimesShowOnReturn() throws Exception {
        RecyclerView times = editor.findViewById(R.id.recycler_schedule_time);
        times.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity page = Ui.next(editor);
        ((EditText) page.findViewById(R.id.et_start)).setText("07:30");
        // Only the start is changed; the end keeps its default 08:45.
        page.findViewById(R.id.btn_submit).performClick();
        back(page);
        // This matches ScheduleTimeAdapter's three-line format for position 0.
        assertEquals("1\n07:30\n08:45", row(times, 0));
    }

    @Test
    public void emptyCellAddsACourse() throws Exception {
        // Cell 3 is row 0, x 3, which is empty in a new schedule.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity page = Ui.next(editor);
        page.findViewById(R.id.btn_submit).performClick();
        // A blank title is refused before the valid one is saved.
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_content)).setText("数学");
        page.findViewById(R.id.btn_submit).performClick();
        back(page);
        assertEquals("数学", row(grid, 3));
    }

    @Test
    public void courseDetailsEditAndDelete() throws Exception {
        CourseModel course = new CourseModel();
        course.setCourseTitle("语文");
        course.save();
        model.findModels();
        // Index 0 is row 0 on Monday; findModels runs first so the cell list is filled.
        ScheduleDetailsModel cell = model.getDetailsModels().get(0);
        cell.courseModel = course;
        cell.save();
        // Reopening rebuilds the editor after the cell has been linked to the course.
        open();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.idle();
        // The expected text joins the Monday label and the first row's default times, in the way
        // CourseDetailsDialog formats them.
        assertNotNull(Ui.find(Ui.dialog(), "周一 " + model.getMonday() + "日\n第1节 08:00-08:45"));
        Ui.tap(Ui.dialog(), "编辑");
        // 编辑 must lead to the course editor with the current title filled in.
        assertEquals("语文", Ui.text(Ui.next(editor), R.id.et_content));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.idle();
        Ui.tap(Ui.dialog(), "删除");
        // Deleting needs a second confirmation. Afterwards the cell must be empty and the
        // CourseModel row gone.
        Ui.tap(Ui.dialog(), "确认");
        assertEquals("", row(grid, 0));
        assertNull(LitePal.find(CourseModel.class, course.getId(), false));
    }

    @Test
    public void weekDataCrossesTheMonth() {
        // The Monday is the 29th of month 12. Index 3 must be the 31st and index 7 the 4th of the
        // next month, while the month label keeps 12.
        ScheduleModel week = new ScheduleModel();
        week.setYearMonday(2025);
        week.setMonthMonday(12);
        week.setMonday(29);
        List<Map<String, String>> data = ThisUtils.INSTANCE.getWeekData(week);
        assertEquals("12月", data.get(0).get("month"));
        assertEquals("周三\n31日", data.get(3).get("day"));
        assertEquals("周日\n4日", data.get(7).get("day"));
        // The test expects none of those seven days to be today.
        assertFalse(data.toString().contains("isToday=1"));
    }
}
