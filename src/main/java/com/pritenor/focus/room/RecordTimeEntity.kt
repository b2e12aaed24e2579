/*
 * Defines the Room table record_time, where each row links a start time and an optional end time
 * to a recordId.
 */
package com.pritenor.focus.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * endTime may be null, and leaving id at 0 lets Room assign the key on insert.
 */
@Entity(tableName = "record_time")
data class RecordTimeEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "recordId") var recordId : Int,
    @ColumnInfo(name = "startTime") var startTime : Int,
    @ColumnInfo(name = "endTime") var endTime : Int?
)
