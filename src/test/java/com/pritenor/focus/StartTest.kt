package com.pritenor.focus

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun labelsWrittenAtStartAreReadBack() {
        val module = startPlugin()
        val insert = insertLabels(Triple("阅读", 2, 30), Triple("Run", 1, 45))
        assertEquals("{\"code\": 0}", offMain { module.executeSQL(JSONObject().fluentPut("sql", insert), it) })

        val rows = JSON.parseArray(offMain {
            module.queryBySQL(JSONObject().fluentPut("sql", "SELECT * FROM label_info ORDER BY id"), it)
        } as String)
        assertEquals(2, rows.size)
        assertEquals(listOf("阅读", 2, 30, "minute"), rows.getJSONObject(0).let {
            listOf(it["name"], it["sort"], it["amount"], it["unit"]) })
        assertEquals(listOf("Run", 1, 45, "minute"), rows.getJSONObject(1).let {
            listOf(it["name"], it["sort"], it["amount"], it["unit"]) })
    }
}
