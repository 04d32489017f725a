package com.iqiyi.fry.user.setting

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setting.SettingItem
import app.setting.SettingItemAdapter
import app.setting.SettingItemClickListener

/** A settings row with this title and action. */
internal fun settingRow(title: String, onClick: SettingItemClickListener): SettingItem =
    SettingItem().apply {
        setTitle(title)
        setClickListener(onClick)
    }

/** Shows the rows as the activity's whole content and returns their adapter. */
internal fun Activity.showSettingRows(rows: List<SettingItem>): SettingItemAdapter {
    val adapter = SettingItemAdapter()
    adapter.replaceAll(rows, false)
    setContentView(RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(this@showSettingRows)
        this.adapter = adapter
    })
    return adapter
}
