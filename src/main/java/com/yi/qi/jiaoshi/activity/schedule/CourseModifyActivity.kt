/*
 * Edits the course of one grid cell received as a ScheduleDetailsModel extra. It saves the title
 * to the cell's course, links the cell to it, returns RESULT_OK and closes.
 */
package com.yi.qi.jiaoshi.activity.schedule

import android.app.Activity
import android.widget.Toast
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.base.BaseActivity
import com.yi.qi.jiaoshi.entity.database.CourseModel
import com.yi.qi.jiaoshi.entity.database.ScheduleDetailsModel
import kotlinx.android.synthetic.main.activity_edit.*

/** 添加或修改一格的课程 */
class CourseModifyActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_edit

    override fun initViews() {
        topbar.setTitle("编辑课程")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        val model = intent.getSerializableExtra("ScheduleDetailsModel") as ScheduleDetailsModel
        et_content.hint = "课程名称"
        et_content.setText(model.courseModel?.courseTitle)
        btn_submit.setOnClickListener {
            val title = et_content.text.toString().trim()
            // Input is trimmed first, so spaces alone count as empty and the page stays open.
            if (title.isEmpty()) {
                Toast.makeText(this, "请输入课程名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // An existing course is renamed in place, while an empty cell gets a new CourseModel.
            // The course is saved before the cell so it already has an id when the cell stores the
            // link.
            val course = model.courseModel ?: CourseModel()
            course.courseTitle = title
            course.save()
            // 新课程保存为该格的 courseModel_id
            model.courseModel = course
            model.save()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
