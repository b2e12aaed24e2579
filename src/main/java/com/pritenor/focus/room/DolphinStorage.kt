/*
 * Holds one process-wide Room database and runs raw SQL against it. initialize must run first: it
 * builds the focus.db database with the migrations from version 1 to 2 and from 2 to 3, and stores
 * it in the shared instance. Room applies those migrations in order when it first opens an older
 * file. queryBySQL turns each result row into a JSON object keyed by column name, and executeSQL
 * runs one statement inside a transaction.
 */
package com.pritenor.focus.room

import android.content.Context
import android.database.Cursor
import android.database.SQLException

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class DolphinStorage {
    companion object {
        /**
         * This is the one instance that initialize fills, so queryBySQL and executeSQL must be
         * called on it; any other instance never gets a database.
         */
        val shared = DolphinStorage()

        /**
         * Adds three nullable columns to focus_records, so existing rows read them as NULL.
         */
        private val migration2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE focus_records ADD COLUMN startSystemTime INTEGER;")
                database.execSQL("ALTER TABLE focus_records ADD COLUMN resumeSystemTime INTEGER;")
                database.execSQL("ALTER TABLE focus_records ADD COLUMN processed INTEGER;")
            }
        }

        private val migration3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE focus_records ADD COLUMN remark TEXT;")
                // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given, so
                // each NOT NULL column here has a DEFAULT, which also fills the existing rows.
                database.execSQL("ALTER TABLE focus_records ADD COLUMN completedAmount INTEGER NOT NULL DEFAULT 0;")

                database.execSQL("ALTER TABLE label_info ADD COLUMN type INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN createTime INTEGER;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN hideWhenDone INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN hideTime INTEGER;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN sort INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN cycle INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN amount INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN totalAmount INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN unit TEXT NOT NULL DEFAULT 'minute';")
                database.execSQL("ALTER TABLE label_info ADD COLUMN checkinMode INTEGER NOT NULL DEFAULT 1;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN deadline INTEGER;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN loop INTEGER;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN notificationTime TEXT;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN consecutiveDays INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN maxConsecutiveDays INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN totalCompletedDays INTEGER NOT NULL DEFAULT 0;")
                database.execSQL("ALTER TABLE label_info ADD COLUMN previousCompletedTime INTEGER NOT NULL DEFAULT 0;")

                // Existing labels get a descending sort order and a random color
                val cursor = database.query("SELECT id FROM label_info;")
                // Ids are read into a list first so the cursor can be closed before the UPDATE
                // statements run.
                val labelIds = ArrayList<Int>()
                while (cursor.moveToNext()) {
                    labelIds.add(cursor.getInt(0))
                }
                cursor.close()

                val colors = arrayOf("#28FFFF","#76E582","#79A6FF","#F78F5B","#FFC26A","#FFDADA","#FFE71F","#B8FFFF","#C4D8FF","#DAFFDE","#E3BFFF","#F5F5F5","#FFF0DA","#FFFBDA")
                // An empty label_info table skips this loop, so no UPDATE runs.
                for (i in 0 until labelIds.size) {
                    val id = labelIds[i]
                    // With three labels, the first id read gets sort 3 and the last gets 1.
                    // Math.random() * colors.size truncates to one index per color entry.
                    database.execSQL("UPDATE label_info SET sort = ${labelIds.size - i}, color='${colors[(Math.random() * colors.size).toInt()]}' WHERE id = ${id};")
                }
            }
        }

        /**
         * build() does not open the file, so a failing migration shows up on the first query or
         * statement rather than in this try block.
         */
        fun initialize(context: Context) {
            try {
                shared.database = Room.databaseBuilder(context.applicationContext,
                    DolphinDatabase::class.java,
                    "focus.db")
                    .addMigrations(migration2, migration3)
                    .build()
            } catch (e: Exception) {
                // A failure is only printed, and database stays unset; the first queryBySQL or
                // executeSQL then throws on the uninitialized lateinit property.
                println("DolphinStorage initialize failed: ${e.message}")
            }
        }
    }

    private lateinit var database: DolphinDatabase

    /**
     * Rows keep cursor order, and each column maps by its type. For example, a row with id 7 and a
     * NULL remark becomes {"id":7}, because NULL columns add no key.
     */
    fun queryBySQL(sql: String): JSONArray {
        val dataArray = JSONArray()
        val cursor = database.query(sql, null)
        // use closes the cursor even if reading a row throws.
        cursor.use {
            while (cursor.moveToNext()) {
                val rowObject = JSONObject();
                cursor.columnNames.forEach { column->
                    val columnIndex = cursor.getColumnIndex(column)
                    when (cursor.getType(columnIndex)) {
                        // INTEGER values are read through getInt, so they land in the JSON as Int.
                        Cursor.FIELD_TYPE_INTEGER -> rowObject.put(column, cursor.getInt(columnIndex))
                        Cursor.FIELD_TYPE_FLOAT -> rowObject.put(column, cursor.getFloat(columnIndex))
                        Cursor.FIELD_TYPE_STRING -> rowObject.put(column, cursor.getString(columnIndex))
                        Cursor.FIELD_TYPE_BLOB-> rowObject.put(column, cursor.getBlob(columnIndex))
                        Cursor.FIELD_TYPE_NULL ->{}
                    }
                }
                dataArray.add(rowObject)
            }
        }
        return dataArray
    }

    @Throws(SQLException::class)
    fun executeSQL(sql: String) {
        database.runInTransaction {
            // execSQL returns nothing, so rows from a SELECT are not available here; queryBySQL
            // handles reads.
            database.openHelper.writableDatabase.execSQL(sql);
        }
    }
}
