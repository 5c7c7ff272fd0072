/*
 * Edits the start and end time of each row of one schedule. It reloads the rows from the database
 * and inflates one input row per time; on submit it writes each field back, saves each row,
 * returns RESULT_OK and closes.
 */
package com.yi.qi.jiaoshi.activity.schedule

import android.app.Activity
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.base.BaseActivity
import com.yi.qi.jiaoshi.entity.database.ScheduleModel
import kotlinx.android.synthetic.main.activity_time_modify.*
import kotlinx.android.synthetic.main.item_time.view.*

/** 修改课程表每行的开始和结束时间 */
class ScheduleTimeModifyActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_time_modify

    override fun initViews() {
        topbar.setTitle("编辑时间")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        val model = intent.getSerializableExtra("ScheduleModel") as ScheduleModel
        model.findTimeModels()
        // rows is mapped from the same timeModels list that the submit loop walks, so rows[i]
        // holds the inputs for timeModels[i].
        val rows = model.timeModels.map { time ->
            layoutInflater.inflate(R.layout.item_time, ll_times, false).apply {
                // Positions are zero-based, so position 0 is labelled 1.
                tv_text.text = "${time.position + 1}"
                et_start.setText(time.startTime)
                et_end.setText(time.endTime)
                ll_times.addView(this)
            }
        }
        btn_submit.setOnClickListener {
            model.timeModels.forEachIndexed { i, time ->
                time.startTime = rows[i].et_start.text.toString()
                time.endTime = rows[i].et_end.text.toString()
                time.save()
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
