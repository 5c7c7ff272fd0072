/*
 * Binds each HomeModel to an item_text row and shows only its title; imageUrl and filePath are not
 * read here.
 */
package com.yi.qi.jiaoshi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yi.qi.jiaoshi.R
import com.yi.qi.jiaoshi.entity.HomeModel

class HomeAdapter : BaseQuickAdapter<HomeModel, BaseViewHolder>(R.layout.item_text) {
    override fun convert(holder: BaseViewHolder, item: HomeModel) {
        holder.setText(R.id.tv_text, item.title)
    }
}
