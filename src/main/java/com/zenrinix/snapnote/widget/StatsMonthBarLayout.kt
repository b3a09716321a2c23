/*
 * Holds the month bar chart's alignment, minimum bar ratio and label width factor, and can be read
 * from JSON.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

data class StatsMonthBarLayout(
    val chartAlign: String = "center",
    val barMinRatio: Float = 0.08f,
    val labelWidthFactor: Float = 1f
) {
    companion object {
        /**
         * A null object gives all defaults; missing keys use the same defaults as the constructor,
         * with doubles narrowed to Float.
         */
        fun fromJson(json: JSONObject?): StatsMonthBarLayout {
            if (json == null) return StatsMonthBarLayout()
            return StatsMonthBarLayout(
                chartAlign = json.optString("chartAlign", "center"),
                barMinRatio = json.optDouble("barMinRatio", 0.08).toFloat(),
                labelWidthFactor = json.optDouble("labelWidthFactor", 1.0).toFloat()
            )
        }
    }
}
