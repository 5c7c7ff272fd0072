/*
 * Tests the schedule list tab: creating schedules through the week picker, refusing a week already
 * taken, keeping a creation when the tab is left, copying, deleting, and the picker's week labels.
 * The helpers open the picker from the top bar, pick a week by its label, and return the
 * ScheduleModel from the scheduleModel extra of the activity obtained after the pick.
 */
package com.yi.qi.jiaoshi;

import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yi.qi.jiaoshi.entity.DateWeekModel;
import com.yi.qi.jiaoshi.entity.database.CourseModel;
import com.yi.qi.jiaoshi.entity.database.ScheduleDetailsModel;
import com.yi.qi.jiaoshi.entity.database.ScheduleModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Twenty-one consecutive weeks starting with this week, where index i is i weeks ahead.
     */
    private final List<DateWeekModel> weeks = DateWeekModel.getModels(21);
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void open() {
        // open() is also called in the middle of a test, so that a fresh MainActivity shows what
        // was stored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_schedule).performClick();
        Ui.idle();
        list = main.findViewById(R.id.recycler_schedule);
    }

    private BaseQuickAdapter<ScheduleModel, ?> adapter() {
        return (BaseQuickAdapter<ScheduleModel, ?>) list.getAdapter();
    }

    /** Picks a week in the open picker; returns the schedule the editor got. */
    private ScheduleModel pick(int week) throws Exception {
        // The count before the tap lets the wait below end once a new schedule row appears.
        int count = adapter().getItemCount();
        Ui.tap(Ui.dialog(), weeks.get(week).getWeekTime());
        Ui.await(() -> adapter().getItemCount() > count);
        // The returned model is read from the scheduleModel extra.
        return (ScheduleModel) Ui.next(main).getIntent().getSerializableExtra("scheduleModel");
    }

    private ScheduleModel create(int week) throws Exception {
        // The top bar's right image opens the week picker.
        main.findViewById(R.id.top_bar_right_image).performClick();
        Ui.idle();
        return pick(week);
    }

    private void menu(String item) {
        Ui.idle();
        // The first row is long-clicked, and the item is then tapped in the dialog that follows.
        list.getChildAt(0).performLongClick();
        Ui.tap(Ui.dialog(), item);
    }

    @Test
    public void createsSchedulesNewestWeekFirstAndRefusesATakenWeek() throws Exception {
        View empty = main.findViewById(R.id.layout_empty);
        // An empty list shows the empty view, and tapping it also opens the picker.
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        Ui.idle();
        // Week 0 is the current week.
        assertEquals(weeks.get(0).getWeekTime(), pick(0).getWeekTime());
        assertEquals(View.GONE, empty.getVisibility());
        create(3);
        main.findViewById(R.id.top_bar_right_image).performClick();
        Ui.idle();
        Ui.tap(Ui.dialog(), weeks.get(0).getWeekTime());
        // Picking a week that is already used must show a toast and leave the picker open.
        assertEquals("该时间的课程表已存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        open();
        // After reopening, week 3 is listed before week 0, so later weeks come first.
        assertEquals(weeks.get(3).getWeekTime(), adapter().getItem(0).getWeekTime());
        assertEquals(weeks.get(0).getWeekTime(), adapter().getItem(1).getWeekTime());
    }

    @Test
    public void leavingWhileCreatingKeepsTheSchedule() throws Exception {
        main.findViewById(R.id.top_bar_right_image).performClick();
        Ui.idle();
        ((View) Ui.find(Ui.dialog(), weeks.get(0).getWeekTime()).getParent()).performClick();
        // The week's row is tapped and the home tab is chosen right away.
        main.findViewById(R.id.tab_home).performClick();
        // The 2000 ms pause gives the creation time to finish after the tab change.
        Thread.sleep(2000);
        open();
        // Exactly one schedule must be stored even though the tab was left.
        assertEquals(1, adapter().getItemCount());
    }

    @Test
    public void copiesTimesAndCoursesIntoNewRows() throws Exception {
        ScheduleModel source = create(0);
        // findModels loads the rows and cells so they can be changed and saved.
        source.findModels();
        source.getTimeModels().get(2).setStartTime("07:00");
        source.getTimeModels().get(2).save();
        CourseModel course = new CourseModel();
        course.setCourseTitle("语文");
        course.save();
        // Index 9 is row 1, x 2, because cells are ordered by row and then by day.
        ScheduleDetailsModel cell = source.getDetailsModels().get(9);
        cell.courseModel = course;
        cell.save();
        menu("复制");
        // Week 1 receives the copy.
        ScheduleModel copy = pick(1);
        copy.findModels();
        assertEquals("07:00", copy.getTimeModels().get(2).getStartTime());
        CourseModel copied = copy.getDetailsModels().get(9).courseModel;
        assertEquals("语文", copied.getCourseTitle());
        // The copied cell holds a new course with the same title, not the source's row.
        assertNotEquals(course.getId(), copied.getId());
        LitePal.delete(CourseModel.class, copied.getId());
        // Deleting the copy's course leaves the source's course in place.
        assertEquals("语文", LitePal.find(CourseModel.class, course.getId(), false).getCourseTitle());
    }

    @Test
    public void deletesAfterConfirm() throws Exception {
        ScheduleModel model = create(0);
        menu("删除");
        // Tapping 确定 confirms the delete. Then the list must be empty, the empty view visible
        // again, and the stored row gone.
        Ui.tap(Ui.dialog(), "确定");
        assertEquals(0, adapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_empty).getVisibility());
        assertNull(LitePal.find(ScheduleModel.class, model.getId(), false));
    }

    @Test
    public void weeksStartThisMondayOneAfterAnother() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        String[] rows = DateWeekModel.getPickerData(weeks);
        // Each label must be the Monday i weeks ahead and the Sunday six days later, both as
        // yyyy.MM.dd joined by a hyphen.
        assertEquals(21, rows.length);
        for (int i = 0; i < 21; i++) {
            LocalDate day = monday.plusWeeks(i);
            DateWeekModel week = weeks.get(i);
            assertEquals(day, LocalDate.of(week.getYearMonday(), week.getMonthMonday(), week.getMonday()));
            assertEquals(day.format(format) + "-" + day.plusDays(6).format(format), rows[i]);
        }
    }
}
