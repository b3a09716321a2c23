/*
 * Turns one JSON object into a month calendar panel holding weekday labels with horizontal
 * positions, a grid size, per-cell colours and a nested layout. It returns null only when the
 * object itself is null, and any absent array becomes an empty list.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

data class StatsMonthCalendarPanel(
    val weekdayLabels: List<StatsAxisLabel>,
    val rows: Int,
    val columns: Int,
    val cells: List<Int?>,
    val layout: StatsMonthCalendarLayout = StatsMonthCalendarLayout()
) {
    companion object {
        fun fromJson(json: JSONObject?): StatsMonthCalendarPanel? {
            json ?: return null
            // Object entries carry their own fraction, which defaults to 0.5, while any other
            // entry is read as a string.
            val labels = json.optJSONArray("weekdayLabels")?.let { array ->
                (0 until array.length()).map { index ->
                    val obj = array.optJSONObject(index)
                    // String fractions use the whole array length even when objects are mixed in,
                    // so four entries give index 2 the fraction 2/3.
                    if (obj != null) {
                        StatsAxisLabel(
                            text = obj.optString("text"),
                            fraction = obj.optDouble("fraction", 0.5).toFloat()
                        )
                    } else {
                        // Plain string entries are spread evenly across the width
                        StatsAxisLabel(
                            text = array.optString(index),
                            fraction = if (array.length() <= 1) 0.5f else index.toFloat() / (array.length() - 1)
                        )
                    }
                }
            } ?: emptyList()
            // Each entry becomes a colour Int, or null when it is not an object or its colour is
            // missing or blank. Null cells keep their index, so later positions stay in place.
            val cells = json.optJSONArray("cells")?.let { array ->
                (0 until array.length()).map { index ->
                    array.optJSONObject(index)?.optString("color")
                        ?.takeIf { it.isNotBlank() }
                        ?.let { parseColor(it, 0) }
                }
            } ?: emptyList()
            // Rows and columns default to 5 and 7 and are read independently of the cell count.
            return StatsMonthCalendarPanel(
                weekdayLabels = labels,
                rows = json.optInt("rows", 5),
                columns = json.optInt("columns", 7),
                cells = cells,
                layout = StatsMonthCalendarLayout.fromJson(json.optJSONObject("layout"))
            )
        }
    }
}
