/*
 * Shows each icon resource next to a title picked by the item's index in the list. The list order
 * must therefore be feedback, privacy, about, agreement, with at most four items.
 */
package com.yi.qi.jiaoshi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yi.qi.jiaoshi.R

class MineAdapter(icons: ArrayList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_mine, icons) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_icon, item)
            .setText(R.id.tv_text, arrayOf("意见反馈", "隐私政策", "关于我们", "用户协议")[getItemPosition(item)])
    }
}
