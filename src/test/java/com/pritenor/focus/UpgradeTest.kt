/*
 * Builds focus.db by hand as the app left it at schema version 1 or 2, then starts the plug-in and
 * checks what it reads back. Labels keep their names and gain sort, a color from colors, unit
 * "minute", checkinMode 1 and amount 0. The record keeps its fields and gains completedAmount 0
 * and a null remark.
 */
package com.pritenor.focus

import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val colors = setOf("#28FFFF", "#76E582", "#79A6FF", "#F78F5B", "#FFC26A", "#FFDADA", "#FFE71F",
        "#B8FFFF", "#C4D8FF", "#DAFFDE", "#E3BFFF", "#F5F5F5", "#FFF0DA", "#FFFBDA")

    /** A focus.db as the app left it at [version], with three labels and one record. */
    private fun oldFile(version: Int) {
        val app = RuntimeEnvironment.getApplication()
        // The databases folder may not exist yet, so it is made before SQLite opens the file.
        val db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("focus.db").apply { parentFile!!.mkdirs() }, null)
        // Version 2 differs only in these three focus_records columns; label_info and record_time
        // are the same at both versions.
        val v2 = if (version >= 2) ", startSystemTime INTEGER, resumeSystemTime INTEGER, processed INTEGER" else ""
        db.execSQL("CREATE TABLE focus_records (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, type INTEGER NOT NULL, " +
            "status INTEGER NOT NULL, startTime INTEGER NOT NULL, endTime INTEGER, resumeTime INTEGER, date TEXT NOT NULL, " +
            "meritValue INTEGER NOT NULL, duration INTEGER NOT NULL, mode INTEGER NOT NULL, labelId INTEGER NOT NULL$v2)")
        db.execSQL("CREATE TABLE label_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, " +
            "nameEn TEXT NOT NULL, deletable INTEGER NOT NULL, deleted INTEGER NOT NULL, color TEXT, icon TEXT)")
        db.execSQL("CREATE TABLE record_time (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, recordId INTEGER NOT NULL, " +
            "startTime INTEGER NOT NULL, endTime INTEGER)")
        db.execSQL("INSERT INTO label_info (name, nameEn, deletable, deleted) VALUES ('A', 'A', 1, 0), ('B', 'B', 0, 0), ('C', 'C', 1, 1)")
        db.execSQL("INSERT INTO focus_records (type, status, startTime, date, meritValue, duration, mode, labelId) " +
            "VALUES (0, 1, 1700000000, '2023-11-14', 3, 1500, 0, 2)")
        // Sets SQLite's user_version, which Room compares with its own version to pick migrations.
        db.version = version
        db.close()
    }

    private fun assertUpgraded() {
        val module = startPlugin()
        val labels = JSON.parseArray(module.query("SELECT * FROM label_info ORDER BY id"))
        assertEquals(listOf("A", "B", "C"), labels.map { (it as JSONObject)["name"] })
        // Ids 1, 2 and 3 get sort 3, 2 and 1, the reverse of id order; the deleted label C is kept
        // too.
        assertEquals(listOf(3, 2, 1), labels.map { (it as JSONObject)["sort"] })
        labels.forEach { assertTrue((it as JSONObject)["color"] in colors) }
        assertEquals(listOf("minute", 1, 0), labels.getJSONObject(0).let { listOf(it["unit"], it["checkinMode"], it["amount"]) })
        val record = JSON.parseArray(module.query("SELECT * FROM focus_records")).single() as JSONObject
        // startSystemTime is null at both versions: version 1 has no such column, and version 2
        // leaves it unset.
        assertEquals(listOf(1700000000, 2, 0, null, null), listOf(record["startTime"], record["labelId"],
            record["completedAmount"], record["remark"], record["startSystemTime"]))
    }

    @Test
    fun versionOneFileIsUpgraded() {
        oldFile(1)
        assertUpgraded()
    }

    @Test
    fun versionTwoFileIsUpgraded() {
        oldFile(2)
        assertUpgraded()
    }
}
