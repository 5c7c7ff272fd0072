package com.yi.qi.jiaoshi

/** Fragment 中查找的视图 id */
object ViewIds {
    const val btn_dictionary = R.id.btn_dictionary
    const val btn_word_query = R.id.btn_word_query
    const val btn_antonym = R.id.btn_antonym
    const val list = R.id.list
    const val topbar = R.id.topbar
    const val recycler_mine = R.id.recycler_mine
    const val top_bar_schedule = R.id.top_bar_schedule
    const val recycler_schedule = R.id.recycler_schedule
    const val layout_empty = R.id.layout_empty
}
