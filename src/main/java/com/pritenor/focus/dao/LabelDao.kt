/*
 * Room data-access object for the Label table. It counts the table's rows and bulk-inserts labels,
 * replacing any existing row that conflicts with an inserted one.
 */
package com.pritenor.focus.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pritenor.focus.models.Label

@Dao
abstract class LabelDao {
    @Query("SELECT count(*) FROM ${Label.table}")
    abstract fun labelCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(labels : Array<Label>)
}
