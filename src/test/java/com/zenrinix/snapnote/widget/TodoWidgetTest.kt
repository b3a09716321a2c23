package com.zenrinix.snapnote.widget

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoWidgetTest {
    @Test
    fun squareWidgetWithNothingStoredShowsTheFallback() {
        val id = WidgetHost.place(TodoSquareWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "Todo")
    }
}
