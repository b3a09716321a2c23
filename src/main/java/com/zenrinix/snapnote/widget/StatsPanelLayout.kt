/*
 * Holds the alignment and scaling settings for a stats panel's month label and grid. They are read
 * from an optional JSON object, with each key falling back to its constructor default.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

data class StatsPanelLayout(
    val monthLabelAlign: String = "topCenter",
    val gridAlign: String = "center",
    val monthLabelWidthFactor: Float = 1f,
    val monthLabelHeightFactor: Float = 1f
) {
    companion object {
        fun fromJson(json: JSONObject?): StatsPanelLayout {
            // A null object yields all defaults, and a factor that cannot be read as a number
            // falls back to 1.
            if (json == null) return StatsPanelLayout()
            return StatsPanelLayout(
                monthLabelAlign = json.optString("monthLabelAlign", "topCenter"),
                gridAlign = json.optString("gridAlign", "center"),
                monthLabelWidthFactor = json.optDouble("monthLabelWidthFactor", 1.0).toFloat(),
                monthLabelHeightFactor = json.optDouble("monthLabelHeightFactor", 1.0).toFloat()
            )
        }
    }
}
