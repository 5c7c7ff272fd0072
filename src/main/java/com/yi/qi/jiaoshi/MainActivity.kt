/*
 * Hosts three tabs. Whenever the checked tab changes, it builds a new fragment for that tab and
 * replaces whatever fragment is in the container.
 */
package com.yi.qi.jiaoshi

import com.yi.qi.jiaoshi.base.BaseActivity
import com.yi.qi.jiaoshi.fragment.HomeFragment
import com.yi.qi.jiaoshi.fragment.MineFragment
import com.yi.qi.jiaoshi.fragment.ScheduleFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_main

    override fun initViews() {
        tabs.setOnCheckedChangeListener { _, id ->
            val fragment = when (id) {
                R.id.tab_schedule -> ScheduleFragment()
                R.id.tab_mine -> MineFragment()
                else -> HomeFragment()
            }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        // The listener is attached before this line, so checking the home tab fires it once and
        // the container starts with the home fragment.
        tab_home.isChecked = true
    }
}
