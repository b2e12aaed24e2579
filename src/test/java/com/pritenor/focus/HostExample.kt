/*
 * Reads calls, one JSON array per line, and runs each against a module made by startPlugin. It
 * prints every answer, whether that came through the callback or as a return value.
 */
package com.pritenor.focus

import com.alibaba.fastjson.JSON
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Not a test: the host's part, for trying the plug-in. Left out of `mvn test`; run it with
 * `mvn -q test -Dtest=HostExample -Dcalls=FILE [-Ddb=OLD_FOCUS_DB]`. Each line of FILE is a JSON
 * array: a @UniJSMethod's name, then its arguments.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Copied before startPlugin so the plug-in starts on the old file.
        System.getProperty("db")?.let { File(it).copyTo(app.getDatabasePath("focus.db"), overwrite = true) }
        val module = startPlugin(app)
        File(System.getProperty("calls") ?: "src/test/resources/calls.jsonl").forEachLine { line ->
            if (line.isBlank()) return@forEachLine
            try {
                val call = JSON.parseArray(line)
                val name = call.getString(0)
                val method = module.javaClass.methods.firstOrNull { it.name == name && it.isAnnotationPresent(UniJSMethod::class.java) }
                if (method == null) {
                    println("$name: no such method")
                    return@forEachLine
                }
                var answered = false
                val callback = object : UniJSCallback {
                    override fun invoke(data: Any?) = println("$name: $data").also { answered = true }
                }
                var next = 1
                // Element 0 is the name, so arguments start at 1, and callback parameters take no
                // element. For ["queryBySQL", {"sql": "SELECT 1"}], the first parameter comes from
                // element 1 and the second gets the printing callback.
                val args = method.parameterTypes.map { if (it == UniJSCallback::class.java) callback else call.getObject(next++, it) }
                val invoke = { method.invoke(module, *args.toTypedArray())?.let { println("$name: $it").also { answered = true } } }
                // Methods not on the UI thread go through offMain, which joins before the check
                // below and rethrows what they throw.
                if (method.getAnnotation(UniJSMethod::class.java).uiThread) invoke() else offMain { invoke() }
                if (!answered) println("$name: no answer")
            } catch (e: Exception) {
                // Reflection wraps a method's own exception in InvocationTargetException, so its
                // cause is printed; either way the loop goes on to the next line.
                println("cannot run $line: ${(if (e is InvocationTargetException) e.cause else e)}")
            }
        }
    }
}
