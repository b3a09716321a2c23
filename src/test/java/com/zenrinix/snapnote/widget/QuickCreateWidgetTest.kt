package com.zenrinix.snapnote.widget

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
        WidgetHost.awaitTexts(WidgetHost.place(QuickCreateDualWidgetProvider::class.java), "SnapNote")
    }
}
