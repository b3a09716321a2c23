/*
 * Keeps a per-widget carousel index in private SharedPreferences under "index_<id>". clampIndex
 * keeps the stored index valid for the current note count and writes it back only when it changes.
 * move steps the index around a ring. delete removes the widget's keys.
 */
package com.zenrinix.snapnote.widget

import android.content.Context

object ConditionalFeedWidgetState {
    private const val PREFS_NAME = "conditional_feed_widget_state"

    fun clampIndex(context: Context, appWidgetId: Int, noteCount: Int): Int {
        // A count of zero or below resets the stored index to 0.
        if (noteCount <= 0) {
            saveIndex(context, appWidgetId, 0)
            return 0
        }
        val stored = loadIndex(context, appWidgetId)
        // For example, a stored index of 5 with 3 notes becomes 2 and is saved.
        val clamped = stored.coerceIn(0, noteCount - 1)
        if (clamped != stored) saveIndex(context, appWidgetId, clamped)
        return clamped
    }

    /** Moves the index around the ring; returns false when there are fewer than two notes. */
    fun move(context: Context, appWidgetId: Int, delta: Int, noteCount: Int): Boolean {
        if (noteCount <= 1) return false
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val current = prefs.getInt("index_$appWidgetId", 0).coerceIn(0, noteCount - 1)
        // Kotlin's % keeps the sign of the dividend, so noteCount is added before the second %.
        // For example, with current 0, delta -1 and 4 notes, (-1 % 4 + 4) % 4 gives 3.
        val next = ((current + delta) % noteCount + noteCount) % noteCount
        prefs.edit().putInt("index_$appWidgetId", next).apply()
        return true
    }

    fun delete(context: Context, appWidgetId: Int) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove("count_$appWidgetId")
            .remove("index_$appWidgetId")
            .apply()
    }

    private fun loadIndex(context: Context, appWidgetId: Int): Int =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getInt("index_$appWidgetId", 0)

    private fun saveIndex(context: Context, appWidgetId: Int, index: Int) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt("index_$appWidgetId", index)
            .apply()
    }
}
