/*
 * Holds the alignment and sizing settings for the month calendar's weekday row and cell grid. They
 * are built from an optional JSON object, and any missing key falls back to the matching
 * constructor default.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

data class StatsMonthCalendarLayout(
    val weekdayAlign: String = "topCenter",
    val gridAlign: String = "center",
    val cellAspectRatio: Float = 0.72f,
    val weekdayWidthFactor: Float = 1f
) {
    companion object {
        fun fromJson(json: JSONObject?): StatsMonthCalendarLayout {
            // A null object gives every default, which matches the result when all keys are
            // absent.
            if (json == null) return StatsMonthCalendarLayout()
            return StatsMonthCalendarLayout(
                weekdayAlign = json.optString("weekdayAlign", "topCenter"),
                gridAlign = json.optString("gridAlign", "center"),
                cellAspectRatio = json.optDouble("cellAspectRatio", 0.72).toFloat(),
                weekdayWidthFactor = json.optDouble("weekdayWidthFactor", 1.0).toFloat()
            )
        }
    }
}
