/*
 * Holds the widths, gaps, label heights and corner radius for the stats widget layout, read from a
 * JSON object in which any field may be absent. fromJson reads each field from the key of the same
 * name. When a key gives no usable number, it falls back to that field's own built-in default.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

/**
 * Square, rectangle and month-calendar layouts each get their own grid spacing, label height and
 * top gap rather than sharing one value.
 */
data class StatsLayoutSpec(
    val leadingLabelWidth: Float,
    val columnWidth: Float,
    val squareColumnWidth: Float,
    val panelGap: Float,
    val squarePanelGap: Float,
    val squareGridSpacing: Float,
    val squareMonthLabelHeight: Float,
    val squareTopGap: Float,
    val rectangleGridSpacing: Float,
    val rectangleMonthLabelHeight: Float,
    val rectangleTopGap: Float,
    val monthCalendarGridSpacing: Float,
    val monthCalendarWeekdayLabelHeight: Float,
    val monthCalendarTopGap: Float,
    val monthLabelWidth: Float,
    val monthBarSpacing: Float,
    val monthBarLabelGap: Float,
    val cellRadius: Float,
    val labelGap: Float
) {
    companion object {
        /**
         * optDouble returns the fallback when a key is missing, null or not parsable as a number,
         * and it accepts numeric strings. So {"panelGap":"12"} yields 12f while {} yields 10f.
         * Each double is then narrowed with toFloat.
         */
        fun fromJson(json: JSONObject): StatsLayoutSpec = StatsLayoutSpec(
            leadingLabelWidth = json.optDouble("leadingLabelWidth", 24.0).toFloat(),
            columnWidth = json.optDouble("columnWidth", 58.0).toFloat(),
            squareColumnWidth = json.optDouble("squareColumnWidth", 44.0).toFloat(),
            panelGap = json.optDouble("panelGap", 10.0).toFloat(),
            squarePanelGap = json.optDouble("squarePanelGap", 8.0).toFloat(),
            squareGridSpacing = json.optDouble("squareGridSpacing", 2.5).toFloat(),
            squareMonthLabelHeight = json.optDouble("squareMonthLabelHeight", 10.0).toFloat(),
            squareTopGap = json.optDouble("squareTopGap", 4.0).toFloat(),
            rectangleGridSpacing = json.optDouble("rectangleGridSpacing", 3.0).toFloat(),
            rectangleMonthLabelHeight = json.optDouble("rectangleMonthLabelHeight", 12.0).toFloat(),
            rectangleTopGap = json.optDouble("rectangleTopGap", 6.0).toFloat(),
            monthCalendarGridSpacing = json.optDouble("monthCalendarGridSpacing", 3.0).toFloat(),
            monthCalendarWeekdayLabelHeight = json.optDouble("monthCalendarWeekdayLabelHeight", 12.0).toFloat(),
            monthCalendarTopGap = json.optDouble("monthCalendarTopGap", 4.0).toFloat(),
            monthLabelWidth = json.optDouble("monthLabelWidth", 20.0).toFloat(),
            monthBarSpacing = json.optDouble("monthBarSpacing", 2.0).toFloat(),
            monthBarLabelGap = json.optDouble("monthBarLabelGap", 6.0).toFloat(),
            cellRadius = json.optDouble("cellRadius", 3.0).toFloat(),
            labelGap = json.optDouble("labelGap", 3.0).toFloat()
        )
    }
}
