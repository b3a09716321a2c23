/*
 * Reads the heat map's JSON into a list of cell colors, month labels and a layout, using defaults
 * wherever a part is missing rather than failing.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

/**
 * The activity heat map: [colors] are column-major, [rows] per column.
 */
data class StatsActivityPanel(
    val rows: Int,
    val columns: Int,
    val colors: List<Int>,
    val monthAnchors: List<MonthAnchor>,
    val layout: StatsPanelLayout = StatsPanelLayout()
) {
    companion object {
        /** A missing panel gives null; cells are objects with a color or plain color strings. */
        fun fromJson(json: JSONObject?): StatsActivityPanel? {
            json ?: return null
            val colors = json.optJSONArray("cells")?.let { array ->
                (0 until array.length()).map { index ->
                    val raw = array.optJSONObject(index)?.optString("color") ?: array.optString(index)
                    parseColor(raw, 0xFFF6F7F8.toInt())
                }
            } ?: emptyList()
            val anchors = json.optJSONArray("monthAnchors")?.let { array ->
                (0 until array.length()).mapNotNull { index ->
                    array.optJSONObject(index)?.let {
                        MonthAnchor(it.optString("label"), it.optDouble("offsetColumns", 0.0).toFloat(), it.optString("anchor", "center"))
                    }
                }
            } ?: emptyList()
            // Rows and columns come from their own keys (defaults 7 and 5), independent of how
            // many cells were read.
            return StatsActivityPanel(
                rows = json.optInt("rows", 7),
                columns = json.optInt("columns", 5),
                colors = colors,
                monthAnchors = anchors,
                layout = StatsPanelLayout.fromJson(json.optJSONObject("layout"))
            )
        }
    }
}
