/*
 * Room entity for rows of the focus_records table. Times are held as Int columns and the date as a
 * String. The nullable columns, such as endTime, resumeTime, processed and remark, may be stored
 * as NULL.
 */
package com.pritenor.focus.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 0, so Room generates a new key on insert. completedAmount also defaults to 0
 * when the constructor omits it.
 */
@Entity(tableName = "focus_records")
data class Focus(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "type") var type : Int,
    @ColumnInfo(name = "status") var status : Int,
    @ColumnInfo(name = "startTime") var startTime : Int,
    @ColumnInfo(name = "endTime") var endTime : Int?,
    @ColumnInfo(name = "resumeTime") var resumeTime : Int?,
    @ColumnInfo(name = "date") var date : String,
    @ColumnInfo(name = "meritValue") var meritValue : Int,
    @ColumnInfo(name = "duration") var duration : Int,
    @ColumnInfo(name = "mode") var mode : Int,
    @ColumnInfo(name = "labelId") var labelId : Int,
    @ColumnInfo(name = "startSystemTime") var startSystemTime : Int?,
    @ColumnInfo(name = "resumeSystemTime") var resumeSystemTime : Int?,
    @ColumnInfo(name ="processed") var processed : Int?,
    @ColumnInfo(name ="remark") var remark : String?,
    @ColumnInfo(name = "completedAmount") var completedAmount : Int = 0
)
