package com.zenrinix.snapnote.widget

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun placedWidgetShowsStoredTodosAndATapOpensTheApp() {
        val square = handoff("square", listOf("Buy milk" to false, "Call Ann" to true), 5)
        // Replaces the interaction to add a tag binding, whose uuid the tap payload must carry as
        // tagUuid.
        square.put("interaction", JSONObject().put("tapAction", "todoView").put("tagBinding", JSONObject().put("uuid", "tag-1")))
        WidgetHost.storePrefs(
            "flutter.sp_key_snap_widget_todo_handoffs_v1" to JSONObject().put("widget-todo-square", square).toString(),
        )
        val id = WidgetHost.place(TodoSquareWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "My todos", "Buy milk", "Call Ann", "+3 more")

        val intent = WidgetHost.tap(id)
        assertEquals(WidgetOpenActionContract.ACTION_WIDGET_OPEN, intent.action)
        val payload = JSONObject(intent.getStringExtra(WidgetOpenActionContract.EXTRA_WIDGET_OPEN_PAYLOAD)!!)
        assertEquals("todo", payload.getString("target"))
        assertEquals("todoView", payload.getString("action"))
        assertEquals("tag-1", payload.getString("tagUuid"))
    }

    @Test
    fun mismatchedOrMalformedStoredDataFallsBack() {
        WidgetHost.storePrefs(
            // Stored under the rectangle's id but for another size: not used.
            "flutter.sp_key_snap_widget_todo_handoffs_v1" to JSONObject().put("widget-todo-rectangle", handoff("large", listOf("Wrong size" to false), 1)).toString(),
            "flutter.sp_key_snap_widget_presets_v2" to "{not json",
        )
        // Both stored entries are unusable, so the rectangle shows its own fallback texts.
        val texts = WidgetHost.awaitTexts(WidgetHost.place(TodoRectangleWidgetProvider::class.java), "Todo", "Nothing to do")
        assertFalse(texts.any { it.contains("Wrong size") })
    }

    @Test
    fun quadrantWidgetShowsTheStoredQuadrantsWithTheirItems() {
        // There are no plain items, so every shown item comes from the quadrants.
        val stored = handoff("extraLarge", emptyList(), 0)
        stored.getJSONObject("content").put("showQuadrant", true).put("quadrants", JSONArray().put(
            JSONObject().put("priority", 1).put("label", "Do now").put("count", 1).put("completedCount", 2)
                .put("items", JSONArray().put(JSONObject().put("text", "Fix bug")))))
        WidgetHost.storePrefs("flutter.sp_key_snap_widget_todo_handoffs_v1" to JSONObject().put("widget-todo-extraLarge", stored).toString())
        // With count 1 and completedCount 2 the quadrant shows 2/3, that is completed over count
        // plus completed.
        WidgetHost.awaitTexts(WidgetHost.place(TodoQuadrantsWidgetProvider::class.java), "My todos", "Do now", "2/3", "Fix bug")
    }

    @Test
    fun requestRefreshReReadsTheStoredTodos() {
        val key = "flutter.sp_key_snap_widget_todo_handoffs_v1"
        WidgetHost.storePrefs(key to JSONObject().put("widget-todo-square", handoff("square", listOf("Old task" to false), 1)).toString())
        val id = WidgetHost.place(TodoSquareWidgetProvider::class.java)
        WidgetHost.awaitTexts(id, "Old task")
        // The new data is written after the widget shows the old; requestRefresh must make it read
        // the preferences again.
        WidgetHost.storePrefs(key to JSONObject().put("widget-todo-square", handoff("square", listOf("New task" to false), 1)).toString())
        TodoWidgetProvider.requestRefresh(WidgetHost.context)
        WidgetHost.awaitTexts(id, "New task")
    }
}
