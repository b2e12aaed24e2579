/*
 * Checks DolphinWidgetModule as the app calls it. A failing SQL statement answers code -1 with
 * SQLite's message and writes no rows, and a query answers a JSON array. Analytics start only
 * after consent, device info is read, and the label DAO replaces rows on a repeated id.
 */
package com.pritenor.focus

import android.provider.Settings
import androidx.room.Room
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bytedance.applog.AppLog
import com.pritenor.focus.models.Label
import com.pritenor.focus.room.DolphinDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCloseGuard
import java.net.Inet4Address
import java.net.NetworkInterface

@RunWith(RobolectricTestRunner::class)
class ModuleTest {
    /**
     * JUnit builds a new ModuleTest for each test, so each test starts the plug-in again.
     */
    private val module = startPlugin()

    private fun execute(sql: String) = JSON.parseObject(module.execute(sql))

    @Test
    fun failedStatementAnswersErrorAndWritesNothing() {
        val missing = execute("INSERT INTO missing VALUES (1)")
        assertEquals(-1, missing["code"])
        assertTrue(missing.getString("message").contains("no such table: missing"))

        // The second row's nameEn is NULL against NOT NULL, so the whole statement fails. Row A,
        // which came first, is not kept either, and the count stays 0.
        val failed = execute(insertLabels(Triple("A", 1, 1)) + ", ('B', NULL, 1, 0, 0, 0, 1, 0, 1, 0, 'minute', 1, 0, 0, 0, 0)")
        assertEquals(-1, failed["code"])
        assertEquals("[{\"n\":0}]", module.query("SELECT count(*) AS n FROM label_info"))
    }

    @Test
    fun queryLeavesOutNullsAndAnswersErrors() {
        assertEquals("[]", module.query("SELECT * FROM label_info"))
        // The number of CloseGuard reports taken before the query must be unchanged after it.
        val openGuards = ShadowCloseGuard.getErrors().size
        assertEquals("[{\"a\":1}]", module.query("SELECT 1 AS a, NULL AS b"))
        assertEquals("the query's cursor is closed", openGuards, ShadowCloseGuard.getErrors().size)
        val bad = JSON.parseObject(module.query("SELECT * FROM missing"))
        assertEquals(-1, bad["code"])
        assertTrue(bad.getString("message").contains("no such table: missing"))
    }

    @Test
    fun appLogStartsOnlyWithConsentAndReceivesEvents() {
        // AppLog is a process-wide object, so config and events left by an earlier test are
        // cleared first.
        AppLog.config = null
        AppLog.events.clear()
        // Without consent the callback answers nothing and AppLog is not initialised.
        assertNull(offMain { module.initRangersAppLog(false, it) })
        assertNull(AppLog.config)
        assertEquals("{\"initRangersAppLog code\": 0}", offMain { module.initRangersAppLog(true, it) })
        assertNotNull(AppLog.config)

        val answer = offMain { module.uploadEvent("focus_start", JSONObject().fluentPut("labelId", 7), it) } as String
        val (event, params) = AppLog.events.last()
        assertEquals(listOf("focus_start", 7), listOf(event, params!!.getInt("labelId")))
        assertTrue(answer.startsWith("{\"uploadEvent code\": 0}") && answer.contains("focus_start") && answer.contains("{\"labelId\":7}"))
    }

    @Test
    fun deviceInfo() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val ipv4 = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .filter { it is Inet4Address && !it.isLoopbackAddress }.map { it.hostAddress }
        // The module must answer "" for this first id and the second id unchanged.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        var info = JSONObject()
        offMain { info = module.getDeviceInfo() }
        assertEquals("", info["android_id"])
        // Either empty or upper-case hex pairs joined by colons.
        assertTrue(info.getString("mac_address").matches(Regex("|([0-9A-F]{2}:)+[0-9A-F]{2}")))
        // The address must be one of this machine's non-loopback IPv4 addresses, or "" when it has
        // none.
        assertTrue(if (ipv4.isEmpty()) info["ip_address"] == "" else info["ip_address"] in ipv4)

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "1f2e3d4c5b6a7980")
        offMain { info = module.getDeviceInfo() }
        assertEquals("1f2e3d4c5b6a7980", info["android_id"])
    }

    @Test
    fun labelDaoReplacesOnRepeatedIdAndCounts() {
        // An in-memory database of its own, apart from the plug-in's focus.db; main-thread queries
        // are allowed because the DAO is called on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DolphinDatabase::class.java)
            .allowMainThreadQueries().build()
        fun label(id: Int, name: String) = Label(id = id, name = name, nameEn = name, createTime = null, hideTime = null,
            sort = id, amount = 30, totalAmount = 0, deadline = null, loop = null, notificationTime = null)
        db.labelDao().insertAll(arrayOf(label(1, "A"), label(2, "B")))
        // Id 2 comes again and its row is replaced, not rejected: there are three rows, and id 2
        // is now named B2.
        db.labelDao().insertAll(arrayOf(label(2, "B2"), label(3, "C")))
        assertEquals(3, db.labelDao().labelCount())
        db.query("SELECT name FROM label_info WHERE id = 2", null).use { it.moveToFirst(); assertEquals("B2", it.getString(0)) }
    }
}
