package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetPreviewTest {
    @Test
    fun aTargetPublishesTwiceAnHourThenWaitsMarkedDirty() {
        val context = WidgetHost.context
        repeat(3) { WidgetSystemPreviewPublisher.publishTarget(context, "todoSquare") }
        val prefs = context.getSharedPreferences("widget_system_previews", Context.MODE_PRIVATE)
        // The result is awaited, not read at once; the third call must not raise the count.
        WidgetHost.awaitUntil({ "window: ${prefs.all}" }) {
            prefs.getInt("todoSquare.windowCount", 0) == 2 && prefs.getBoolean("todoSquare.dirty", false)
        }
        assertNotNull(AppWidgetManager.getInstance(context).getWidgetPreview(
            ComponentName(context, TodoSquareWidgetProvider::class.java), Process.myUserHandle(), AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN))
        // The count is still 2 after the wait, so the third call was held back.
        assertEquals(2, prefs.getInt("todoSquare.windowCount", 0))
    }
}
