/*
 * Three text pages that differ only in the top-bar title.
 */
package com.yi.qi.jiaoshi.activity.tools

import com.yi.qi.jiaoshi.activity.TextActivity

class DictionaryActivity : TextActivity("字典")

class WordQueryActivity : TextActivity("词语查询")

class AntonymActivity : TextActivity("反义词")
