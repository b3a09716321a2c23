package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConditionalFeedWidgetTest {
    private fun page(provider: Class<*>, action: String, id: Int) =
        WidgetHost.context.sendBroadcast(Intent(WidgetHost.context, provider).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))

    @Test
    fun storedNotesPageWithWrapAround() {
        val notes = JSONArray(listOf("First", "Second", "Third").map { JSONObject().put("uuid", it).put("title", "$it note").put("body", "About $it") })
        val handoff = JSONObject().put("size", "square").put("variant", "filtered")
            .put("preset", JSONObject().put("id", "widget-conditionalFeed-square-filtered"))
            .put("content", JSONObject().put("notes", notes))
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_conditional_feed_handoffs_v1" to JSONObject().put("widget-conditionalFeed-square-filtered", handoff).toString())
        val provider = ConditionalFeedSquareFilteredWidgetProvider::class.java
        val id = WidgetHost.place(provider)
        WidgetHost.awaitTexts(id, "First note")
        page(provider, ConditionalFeedWidgetProvider.ACTION_PREVIOUS, id)
        WidgetHost.awaitTexts(id, "Third note")
        page(provider, ConditionalFeedWidgetProvider.ACTION_NEXT, id)
        WidgetHost.awaitTexts(id, "First note")
    }
}
