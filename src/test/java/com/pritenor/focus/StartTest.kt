/*
 * Writes two labels through the module right after start and reads them back in id order. It
 * checks that name, sort, amount and unit survive, including for a non-ASCII name.
 */
package com.pritenor.focus

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun labelsWrittenAtStartAreReadBack() {
        val module = startPlugin()
        // Ids follow the VALUES order, so the first label comes back first even though its sort is
        // higher.
        val insert = insertLabels(Triple("阅读", 2, 30), Triple("Run", 1, 45))
        assertEquals("{\"code\": 0}", module.execute(insert))

        val rows = JSON.parseArray(module.query("SELECT * FROM label_info ORDER BY id"))
        assertEquals(2, rows.size)
        assertEquals(listOf("阅读", 2, 30, "minute"), rows.getJSONObject(0).let {
            listOf(it["name"], it["sort"], it["amount"], it["unit"]) })
        assertEquals(listOf("Run", 1, 45, "minute"), rows.getJSONObject(1).let {
            listOf(it["name"], it["sort"], it["amount"], it["unit"]) })
    }
}
