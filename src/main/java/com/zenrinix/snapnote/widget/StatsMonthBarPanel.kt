/*
 * Builds a month bar panel from JSON as bars, axis labels and a layout, each read with defaults so
 * a partial object still parses.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

data class StatsMonthBarPanel(
    val bars: List<StatsBar>,
    val labels: List<StatsAxisLabel>,
    val layout: StatsMonthBarLayout = StatsMonthBarLayout()
) {
    companion object {
        /**
         * A null object gives null, but a null layout object gives the default layout.
         */
        fun fromJson(json: JSONObject?): StatsMonthBarPanel? {
            if (json == null) return null
            val barsArray = json.optJSONArray("bars")
            val bars = if (barsArray != null) {
                (0 until barsArray.length()).map { index ->
                    val item = barsArray.optJSONObject(index) ?: JSONObject()
                    val ratio = item.optDouble("ratio", 0.08).toFloat()
                    val color = parseColor(item.optString("color"), 0xFFF6F7F8.toInt())
                    StatsBar(ratio, color)
                }
            } else {
                emptyList()
            }
            val labelsArray = json.optJSONArray("labels")
            val labels = if (labelsArray != null) {
                (0 until labelsArray.length()).map { index ->
                    val item = labelsArray.optJSONObject(index)
                    // A label entry is either an object with text and fraction, or a bare value
                    // read as text with fraction 0.5.
                    if (item != null) {
                        val text = item.optString("text")
                        val fraction = item.optDouble("fraction", 0.5).toFloat()
                        StatsAxisLabel(text, fraction)
                    } else {
                        StatsAxisLabel(labelsArray.optString(index), 0.5f)
                    }
                }
            } else {
                emptyList()
            }
            val layout = StatsMonthBarLayout.fromJson(json.optJSONObject("layout"))
            return StatsMonthBarPanel(bars, labels, layout)
        }
    }
}
