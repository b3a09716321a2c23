/*
 * Places each quick-create layout with WidgetHost and checks what it shows and which
 * quick_create_action its tap starts. With nothing stored, the widget must still render the
 * SnapNote fallback. With a stored handoff, it shows the signature and recent note, and the card
 * tap follows the stored action.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickCreateWidgetTest {
    @Test
    fun placedWidgetWithNothingStoredShowsTheFallbackAndATapStartsTheQuickAction() {
        val id = WidgetHost.place(QuickCreateWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "SnapNote")
        val intent = WidgetHost.tap(id)
        assertEquals("com.zenrinix.snapnote.WIDGET_QUICK_ACTION", intent.action)
        // With no handoff, the single layout falls back to HOME_INPUT.
        assertEquals(QuickCreateAction.HOME_INPUT.storageName, intent.getStringExtra("quick_create_action"))
    }

    @Test
    fun voiceLayoutStartsTheVoiceAction() {
        val id = WidgetHost.place(QuickCreateSingleVoiceWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "SnapNote")
        assertEquals(QuickCreateAction.HOME_VOICE.storageName, WidgetHost.tap(id).getStringExtra("quick_create_action"))
    }

    @Test
    fun dualLayoutRenders() {
        // Only rendering is checked for the dual layout; its tap is not.
        WidgetHost.awaitTexts(WidgetHost.place(QuickCreateDualWidgetProvider::class.java), "SnapNote")
    }

    @Test
    fun storedHandoffShowsTheRecentNoteAndItsButtonAction() {
        val handoff = JSONObject()
            .put("visual", JSONObject().put("container", JSONObject()).put("textColors", JSONObject())
                .put("buttonStyles", JSONObject().put("single", JSONObject().put("selected", JSONObject()).put("size", JSONObject()))))
            .put("typography", JSONObject())
            .put("content", JSONObject()
                .put("signature", JSONObject().put("resolvedText", "Jot it"))
                .put("layout", JSONObject().put("kind", "singleAdd"))
                .put("recentNote", JSONObject().put("resolved", JSONObject()
                    .put("visible", true).put("title", "Groceries").put("body", "Eggs and bread").put("dateText", "Today"))))
            .put("interaction", JSONObject().put("cardTap", JSONObject().put("action", "fullscreenEditor")))
        // The handoff is filed under widget-quickCreate-square-singleAdd, which
        // QuickCreateWidgetProvider reads, as the shown texts prove.
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_quick_create_handoffs_v1" to JSONObject().put("widget-quickCreate-square-singleAdd", handoff).toString())
        val id = WidgetHost.place(QuickCreateWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "Jot it", "Groceries", "Eggs and bread", "Today")
        // The cardTap action fullscreenEditor arrives as FULLSCREEN_EDITOR's storageName.
        assertEquals(QuickCreateAction.FULLSCREEN_EDITOR.storageName, WidgetHost.tap(id).getStringExtra("quick_create_action"))
    }
}
