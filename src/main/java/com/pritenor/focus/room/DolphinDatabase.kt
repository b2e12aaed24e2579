/*
 * Declares the Room database that holds the Focus, Label and RecordTimeEntity tables at schema
 * version 3, and gives label access through LabelDao.
 */
package com.pritenor.focus.room

import androidx.room.Database
import androidx.room.RoomDatabase

import com.pritenor.focus.dao.LabelDao
import com.pritenor.focus.models.Focus
import com.pritenor.focus.models.Label

@Database(entities = [Focus::class, Label::class, RecordTimeEntity::class],
    version = 3,
    exportSchema = false)
abstract class DolphinDatabase: RoomDatabase() {
    abstract fun labelDao(): LabelDao
}
