/*
 * Shows one ScheduleModel as a week grid, with a row of seven day headers, a vertical time column
 * and a seven-column grid of course cells, and lets the user edit times, edit courses and delete
 * courses. initViews reads the model from the intent and loads its related rows on a background
 * thread with findModels. Then, on the UI thread, it builds the week header, the time list, the
 * details grid and the scroll linking, in that order. Edits open other activities through
 * activityResultRegistry, and on RESULT_OK the callbacks reload data and refresh the adapters.
 */
package com.yi.qi.jiaoshi.activity.schedule

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.adapter.ScheduleDetailsAdapter
import com.yi.qi.jiaoshi.adapter.ScheduleTimeAdapter
import com.yi.qi.jiaoshi.base.BaseActivity
import com.yi.qi.jiaoshi.entity.database.CourseModel
import com.yi.qi.jiaoshi.entity.database.ScheduleDetailsModel
import com.yi.qi.jiaoshi.entity.database.ScheduleModel
import com.yi.qi.jiaoshi.utils.ThisUtils
import com.yi.qi.jiaoshi.view.CourseDetailsDialog
import kotlinx.android.synthetic.main.activity_schedule_modify.*
import org.jetbrains.anko.sdk27.coroutines.onScrollChange
import org.jetbrains.anko.sdk27.coroutines.onTouch
import org.litepal.LitePal

class ScheduleModifyActivity : BaseActivity(),ScheduleDetailsAdapter.DetailsAdapterListener {

    private lateinit var scheduleModel:ScheduleModel
    private lateinit var detailsAdapter: ScheduleDetailsAdapter
    /**
     * Index 0 holds the "month" entry; indices from 1 hold the per-day "day" and "isToday"
     * entries, which is why onCourseClick adds one to a column index.
     */
    private lateinit var weekData: List<Map<String, String>>

    override fun getLayoutId() = R.layout.activity_schedule_modify

    override fun initViews() {
        topbar.setTitle("课程表详情")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        // A missing extra, or one that is not a ScheduleModel, goes to the error dialog, which
        // finishes the activity.
        val model = intent.getSerializableExtra("scheduleModel")
        if (model is ScheduleModel){
            scheduleModel = model;
            topbar.setTitle(scheduleModel.weekTime)

            showLoading("")
            // findModels runs off the main thread, and the views are built only after it returns,
            // so the adapters receive loaded lists.
            Thread{
                scheduleModel.findModels()

                runOnUiThread{

                    initWeek()
                    initTimeView()
                    initDetailsView()
                    initScroll()

                    topbar.postDelayed({
                        hideLoading()
                    },200)
                }
            }.start()
        } else{
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("课程表详情有误！")
                .addAction("确定") { dialog, index ->
                    dialog.dismiss()
                    finish()
                }
                .show()
        }
    }

    private fun initWeek() {
        // The header row copies the horizontal offset of the details area so each day label stays
        // above its grid column.
        hsv_details.onScrollChange { _, x, _, _, _ ->
            ll_week.scrollX = x
        }
        weekData = ThisUtils.getWeekData(scheduleModel)
        tv_month.text = weekData[0]["month"]
        val weekBgs = arrayOf(ll_week1, ll_week2, ll_week3, ll_week4, ll_week5, ll_week6, ll_week7)
        val views = arrayOf(tv_week1, tv_week2, tv_week3, tv_week4, tv_week5, tv_week6, tv_week7);

        val size = weekData.size

        // Starts at 1 to skip the month entry; entry i fills view i-1, so weekData[1] fills
        // tv_week1.
        for (i in 1 until size){
            views[i-1].text = weekData[i]["day"]
            if ("1" == weekData[i]["isToday"]){
                weekBgs[i-1].setBackgroundResource(R.drawable.bg_schedule_details_today)
            }
        }
    }

    private fun initTimeView() {
        var timeAdapter = ScheduleTimeAdapter(scheduleModel.timeModels)
        timeAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this,ScheduleTimeModifyActivity::class.java)
            intent.putExtra("ScheduleModel",scheduleModel)
            // The callback re-queries the models and replaces the data in both adapters, because a
            // time change can alter both the time rows and the detail cells.
            activityResultRegistry.register("time", ActivityResultContracts.StartActivityForResult()){
                if (it.resultCode == Activity.RESULT_OK){
                    scheduleModel.findModels()
                    timeAdapter.replaceData(scheduleModel.timeModels)
                    detailsAdapter.replaceData(scheduleModel.detailsModels)
                }
            }.launch(intent)
        }
        recycler_schedule_time.layoutManager = LinearLayoutManager(this)
        recycler_schedule_time.adapter = timeAdapter
    }

    private fun initDetailsView() {
        // Seven columns, one per weekday, matching the seven header views.
        recycler_schedule_details.layoutManager = GridLayoutManager(this,7)
        detailsAdapter = ScheduleDetailsAdapter(scheduleModel.detailsModels)
        detailsAdapter.setListener(this)
        recycler_schedule_details.adapter = detailsAdapter
    }

    // Keeps the time column and the details grid scrolled together; the last touched view leads.
    private fun initScroll() {
        // The flag records which view was touched last, and only that view's scroll is copied onto
        // the other. The follower's scroll change therefore does not write back to the leader.
        // Because it starts true, the details view leads before any touch.
        var isTouchTimeScroll = true

        nsl_schedule_details.onTouch { _, _ ->
            isTouchTimeScroll = true
        }

        nsl_schedule_details.setOnScrollChangeListener{ _: NestedScrollView, _, scrollY, _, _ ->
            if (isTouchTimeScroll){
                nsl_schedule_time.scrollY = scrollY
            }
        }

        nsl_schedule_time.onTouch { _, _ ->
            isTouchTimeScroll = false
        }

        nsl_schedule_time.setOnScrollChangeListener{ _: NestedScrollView, _, scrollY, _, _ ->
            if (!isTouchTimeScroll){
                nsl_schedule_details.scrollY = scrollY
            }
        }
    }

    override fun onCourseClick(position: Int, model: ScheduleDetailsModel) {
        model.print()
        val courseModel = model.courseModel
        // positionX is the cell's column, so it is offset past the month entry: column 0 reads
        // weekData[1]. positionY picks the matching row in timeModels.
        val map = weekData[model.positionX+1]
        val timeModel = scheduleModel.timeModels[model.positionY]
        CourseDetailsDialog(courseModel,map,timeModel)
            .setListener(object : CourseDetailsDialog.Listener{
                override fun onUpdate() {
                    openCourseModify(position,model)
                }

                override fun onDelete() {
                    delete(position,model)
                }
            })
            .show(supportFragmentManager,"dialog_course_details")
    }

    override fun onEditCourse(position: Int, model: ScheduleDetailsModel) {
        openCourseModify(position, model)
    }

    private fun openCourseModify(position: Int, model: ScheduleDetailsModel) {
        val intent = Intent(this, CourseModifyActivity::class.java)
        intent.putExtra("ScheduleDetailsModel", model)
        // On RESULT_OK the cell reloads its course with findCourseModel, and only that grid item
        // is redrawn.
        activityResultRegistry.register("course", ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                model.findCourseModel()

                detailsAdapter.notifyItemChanged(position)
            }

        }.launch(intent)
    }

    /**
     * Asks for confirmation first; choosing cancel only dismisses the dialog.
     */
    private fun delete(position: Int, model: ScheduleDetailsModel) {
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle(model.courseModel.courseTitle)
            .setMessage("确认删除此课程？")
            .addAction("取消") { dialog, index ->
                dialog.dismiss()
            }
            .addAction("确认") { dialog, index ->
                dialog.dismiss()

                // Unlink the course from the cell before deleting it
                val values = ContentValues()
                // The cast to Long? makes the call resolve to the put(String, Long) overload, so
                // the column can be stored as null.
                values.put("courseModel_id",null as Long?)
                LitePal.update(ScheduleDetailsModel::class.java,values,model.id)
                LitePal.delete(CourseModel::class.java,model.courseModel.id)
                // Clearing the in-memory reference lets the redraw show the cell as empty without
                // reloading.
                model.courseModel = null
                detailsAdapter.notifyItemChanged(position)
            }
            .show()
    }
}
