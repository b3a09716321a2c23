package com.zenrinix.snapnote.widget

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsWidgetTest {
    @Test
    fun placedWidgetDrawsTheFallbackAndATapOpensStats() {
        val id = WidgetHost.place(StatsActivityWidgetProvider::class.java)
        WidgetHost.awaitTexts(id)
        val intent = WidgetHost.tap(id)
        assertEquals(WidgetOpenActionContract.ACTION_WIDGET_OPEN, intent.action)
        val payload = JSONObject(intent.getStringExtra(WidgetOpenActionContract.EXTRA_WIDGET_OPEN_PAYLOAD)!!)
        assertEquals("stats", payload.getString("target"))
        assertEquals("home", payload.getString("action"))
    }
}
