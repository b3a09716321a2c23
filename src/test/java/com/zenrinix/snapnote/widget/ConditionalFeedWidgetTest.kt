/*
 * Places conditional-feed widgets through WidgetHost after storing their handoff JSON in Flutter's
 * preferences. The first test pages three notes with the provider's previous and next broadcasts.
 * It expects wrap-around both ways and no move for a widget id the provider does not own. The
 * second test stores a vipLocked feed and expects the locked labels in place of note titles. A tap
 * on that feed asks for openVip.
 */
package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConditionalFeedWidgetTest {
    /**
     * The broadcast is explicit to the provider, so only it receives the paging action for that
     * widget id.
     */
    private fun page(provider: Class<*>, action: String, id: Int) =
        WidgetHost.context.sendBroadcast(Intent(WidgetHost.context, provider).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))

    @Test
    fun storedNotesPageWithWrapAround() {
        val notes = JSONArray(listOf("First", "Second", "Third").map { JSONObject().put("uuid", it).put("title", "$it note").put("body", "About $it") })
        // The handoff is filed under its preset id, widget-conditionalFeed-square-filtered, which
        // the square filtered provider reads, as the shown titles prove.
        val handoff = JSONObject().put("size", "square").put("variant", "filtered")
            .put("preset", JSONObject().put("id", "widget-conditionalFeed-square-filtered"))
            .put("content", JSONObject().put("notes", notes))
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_conditional_feed_handoffs_v1" to JSONObject().put("widget-conditionalFeed-square-filtered", handoff).toString())
        val provider = ConditionalFeedSquareFilteredWidgetProvider::class.java
        val id = WidgetHost.place(provider)
        WidgetHost.awaitTexts(id, "First note")
        // Previous from index 0 wraps to the last of three notes: 0 − 1 becomes 2, Third note.
        page(provider, ConditionalFeedWidgetProvider.ACTION_PREVIOUS, id)
        WidgetHost.awaitTexts(id, "Third note")
        // Next from index 2 wraps back: 2 + 1 = 3, which is 0 for three notes.
        page(provider, ConditionalFeedWidgetProvider.ACTION_NEXT, id)
        WidgetHost.awaitTexts(id, "First note")
        // A tap naming a widget this provider does not own moves nothing.
        page(provider, ConditionalFeedWidgetProvider.ACTION_NEXT, id + 100)
        // The broadcast is only queued; idling the main looper runs it before the index is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ConditionalFeedWidgetState.clampIndex(WidgetHost.context, id, 3))
    }

    @Test
    fun lockedFeedShowsTheLockedMessageAndATapOpensVip() {
        val handoff = JSONObject().put("size", "large").put("variant", "curated")
            .put("content", JSONObject().put("notes", JSONArray().put(JSONObject().put("uuid", "n1").put("title", "Hidden note"))))
            .put("access", JSONObject().put("state", "vipLocked"))
            .put("interaction", JSONObject().put("tapAction", "openConditionalFeed"))
            .put("labels", JSONObject().put("lockedTitle", "Members only").put("lockedBody", "Upgrade to see this feed"))
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_conditional_feed_handoffs_v1" to JSONObject().put("widget-conditionalFeed-large-curated", handoff).toString())
        val id = WidgetHost.place(ConditionalFeedLargeCuratedWidgetProvider::class.java)
        val texts = WidgetHost.awaitTexts(id, "Members only", "Upgrade to see this feed")
        assertFalse(texts.any { it.contains("Hidden note") })
        val payload = JSONObject(WidgetHost.tap(id).getStringExtra(WidgetOpenActionContract.EXTRA_WIDGET_OPEN_PAYLOAD)!!)
        // The stored tapAction openConditionalFeed gives way to openVip while the feed is locked.
        assertEquals("openVip", payload.getString("action"))
    }
}
