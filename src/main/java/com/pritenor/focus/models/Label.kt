/*
 * Defines a Room entity whose rows in label_info hold one label each: its names, look, ordering,
 * visibility, time goal and unit, check-in settings and streak counters.
 */
package com.pritenor.focus.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0 so Room generates a key on insert; every field without a default, nullable
 * ones included, must be passed when constructing a Label.
 */
@Entity(tableName = Label.table)
data class Label(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var name: String,// 标签名称
    var nameEn: String,// 标签名称en英文
    var deletable: Boolean = true,// 标签是否可删除
    var deleted: Boolean = false,// 标签是否已删除
    var color: String? = null,// 标签颜色
    var icon: String? = null,// 标签图标
    var type: Int = 0,// 标签类型
    var createTime: Int?,// 标签创建时间
    var hideWhenDone: Boolean = false,// 是否隐藏已完成标签
    var hideTime: Int?,// 标签隐藏时间
    var sort: Int,// 标签排序
    var cycle: Int = 0,// 标签周期
    var amount: Int,// 标签时间
    var totalAmount: Int,// 标签总时间
    var unit: String = "minute",// 标签单位
    var checkinMode: Int = 1,// 标签打卡模式
    var deadline: Int?,// 标签截止时间
    var loop: Boolean?,// 标签是否循环
    var notificationTime: String?,// 标签提醒时间
    var consecutiveDays: Int = 0,     // 连续打卡天数
    var maxConsecutiveDays: Int = 0,  // 历史最大连续打卡天数
    var totalCompletedDays: Int = 0,
    var previousCompletedTime: Int = 0,
) {
    companion object {
        const val table = "label_info"
    }
}
