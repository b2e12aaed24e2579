/*
 * Plays the uni-app host under Robolectric. startPlugin starts the plug-in and builds its module.
 * offMain runs a call on a fresh thread and returns what its callback got. execute and query use
 * offMain to send SQL as the app does.
 */
package com.pritenor.focus

import android.app.Application
import com.alibaba.fastjson.JSONObject
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

/** Does the host's part: starts the plug-in and makes its module as uni-app does. */
fun startPlugin(app: Application = RuntimeEnvironment.getApplication()): DolphinWidgetModule {
    DolphinHookProxy().onCreate(app)
    // mWXSDKInstance is lateinit, so a module used without it set would throw on the first read.
    return DolphinWidgetModule().apply { mWXSDKInstance = UniModule.Instance(app) }
}

/** Runs a uiThread = false method off the main thread, as the host does, and gives its callback payload. */
fun offMain(call: (UniJSCallback) -> Unit): Any? {
    var payload: Any? = null
    var failure: Throwable? = null
    // join waits for the thread to end, which also makes its writes to payload and failure visible
    // here.
    thread {
        try {
            call(object : UniJSCallback { override fun invoke(data: Any?) { payload = data } })
        } catch (e: Throwable) {
            // Caught so that a failure in the worker thread is rethrown to the caller below
            // instead of ending only that thread.
            failure = e
        }
    }.join()
    failure?.let { throw it }
    // null when the callback was never invoked; if it was invoked more than once, the last payload
    // wins.
    return payload
}

/** executeSQL and queryBySQL as the app calls them, off the main thread; each gives the callback's answer. */
fun DolphinWidgetModule.execute(sql: String) = offMain { executeSQL(JSONObject().fluentPut("sql", sql), it) } as String
fun DolphinWidgetModule.query(sql: String) = offMain { queryBySQL(JSONObject().fluentPut("sql", sql), it) } as String

/** An INSERT of labels into a version-3 label_info, each (name, sort, amount), every NOT NULL column given. */
fun insertLabels(vararg labels: Triple<String, Int, Int>): String =
    "INSERT INTO label_info (name, nameEn, deletable, deleted, type, hideWhenDone, sort, cycle, amount, " +
        "totalAmount, unit, checkinMode, consecutiveDays, maxConsecutiveDays, totalCompletedDays, " +
        "previousCompletedTime) VALUES " +
        labels.joinToString(", ") { (name, sort, amount) -> "('$name', '$name', 1, 0, 0, 0, $sort, 0, $amount, 0, 'minute', 1, 0, 0, 0, 0)" }
