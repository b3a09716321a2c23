package com.zenrinix.snapnote.widget

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoWidgetTest {
    private fun handoff(size: String, items: List<Pair<String, Boolean>>, total: Int) = JSONObject()
        .put("size", size)
        .put("preset", JSONObject().put("id", "widget-todo-$size"))
        .put("content", JSONObject()
            .put("title", "My todos")
            .put("displayableTodoCount", total)
            .put("items", JSONArray(items.mapIndexed { i, (text, checked) ->
                JSONObject().put("id", "t$i").put("text", text).put("checked", checked)
            })))
        .put("interaction", JSONObject().put("tapAction", "todoView"))

    @Test
    fun squareWidgetWithNothingStoredShowsTheFallback() {
        val id = WidgetHost.place(TodoSquareWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "Todo")
    }

    @Test
    fun storedTodosAreListedWithTheHiddenCount() {
        val handoffs = JSONObject().put("widget-todo-square", handoff("square", listOf("Buy milk" to false, "Call Ann" to true), 5))
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_todo_handoffs_v1" to handoffs.toString())
        val id = WidgetHost.place(TodoSquareWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "My todos", "Buy milk", "Call Ann", "+3 more")
    }
}
