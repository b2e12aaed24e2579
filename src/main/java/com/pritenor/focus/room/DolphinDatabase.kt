package com.pritenor.focus.room

import androidx.room.Database
import androidx.room.RoomDatabase

import com.pritenor.focus.dao.LabelDao

/**
 * Raising version requires a matching Migration added in DolphinStorage.initialize.
 */
@Database(entities = [RecordEntity::class, LabelInfoEntity::class, RecordTimeEntity::class],
    version = 3,
    exportSchema = false)
abstract class DolphinDatabase: RoomDatabase() {
    abstract fun labelDao(): LabelDao
}
