/*
 * Converts a JSON stats-widget handoff into one immutable value that holds sizing, layout factors,
 * colours, font sizes, content panels and the tap binding. `fromJson` needs four top-level
 * sections (base, visual, typography, content) and, inside visual, both container and palette. If
 * any of these is missing it returns null. The interaction section and base.stats are optional and
 * fall back to empty objects, so their fields take defaults. Nested parts are built by other
 * types' factories: the preview contract, container style, layout spec, the three panels and the
 * tap action.
 */
package com.zenrinix.snapnote.widget

import org.json.JSONObject

/**
 * The three panel fields are nullable, and each one comes from its own factory applied to a
 * content sub-object that may be absent.
 */
data class StatsWidgetHandoff(
    val size: String,
    val variant: String,
    val isCompact: Boolean,
    val logicalWidthDp: Float,
    val logicalHeightDp: Float,
    val preview: WidgetPreviewContract,
    val containerStyle: StatsContainerStyle,
    val layoutSpec: StatsLayoutSpec,
    val activityTopGapFactor: Float,
    val monthCalendarTopGapFactor: Float,
    val denseRectangleGridSpacingFactor: Float,
    val textHighColor: Int,
    val textLowColor: Int,
    val accentColor: Int,
    val monthLabelColor: Int,
    val heatmapMonthLabelColor: Int,
    val surfaceColor: Int,
    val statValueFontSizeSp: Float,
    val statLabelFontSizeSp: Float,
    val monthLabelFontSizeSp: Float,
    val heatmapMonthLabelFontSizeSp: Float,
    val weekdayLabelFontSizeSp: Float,
    val dayLabelFontSizeSp: Float,
    val stats: List<StatsMetric>,
    val monthLabel: String,
    val activity: StatsActivityPanel?,
    val monthCalendar: StatsMonthCalendarPanel?,
    val monthBar: StatsMonthBarPanel?,
    val tapAction: StatsTapAction,
    val tagUuid: String?,
    val savedQueryUuid: String?,
) {
    companion object {
        /**
         * Reads every field with org.json's opt* getters, so a missing key produces a default
         * instead of an exception. Only the required sections listed below can make the whole
         * parse fail.
         */
        fun fromJson(json: JSONObject): StatsWidgetHandoff? {
            // Any missing required section returns null from the whole parse. A partial payload
            // therefore produces no handoff rather than one built from defaults.
            val base = json.optJSONObject("base") ?: return null
            val visual = json.optJSONObject("visual") ?: return null
            val typography = json.optJSONObject("typography") ?: return null
            val content = json.optJSONObject("content") ?: return null
            // An absent interaction becomes an empty object. `optJSONObject` then returns null for
            // both bindings, so `tagUuid` and `savedQueryUuid` end up null.
            val interaction = json.optJSONObject("interaction") ?: JSONObject()
            val container = visual.optJSONObject("container") ?: return null
            val palette = visual.optJSONObject("palette") ?: return null
            // An absent stats object still passes an empty object to `StatsLayoutSpec.fromJson`,
            // and the three gap factors fall back to 0.6, 0.46 and 0.88.
            val stats = base.optJSONObject("stats") ?: JSONObject()
            // `variant` prefers the top-level key, then content.variant, then "activity".
            // `isCompact` defaults to true only when size resolves to "square", which includes a
            // missing size. Colour fallbacks chain: monthLabel uses accent, and heatmapMonthLabel
            // uses textLow. A missing typography entry short-circuits through `?.` to the literal
            // default. Blank binding UUIDs are turned into null by `takeIf`.
            return StatsWidgetHandoff(
                size = json.optString("size", "square"),
                variant = json.optString("variant", content.optString("variant", "activity")),
                isCompact = base.optBoolean("isCompact", json.optString("size", "square") == "square"),
                logicalWidthDp = base.optDouble("logicalWidthDp", 110.0).toFloat(),
                logicalHeightDp = base.optDouble("logicalHeightDp", 110.0).toFloat(),
                preview = WidgetPreviewContract.fromBaseJson(base),
                containerStyle = StatsContainerStyle.fromJson(container),
                layoutSpec = StatsLayoutSpec.fromJson(stats),
                activityTopGapFactor = stats.optDouble("activityTopGapFactor", 0.6).toFloat(),
                monthCalendarTopGapFactor = stats.optDouble("monthCalendarTopGapFactor", 0.46).toFloat(),
                denseRectangleGridSpacingFactor = stats.optDouble("denseRectangleGridSpacingFactor", 0.88).toFloat(),
                textHighColor = parseColor(palette.optString("textHigh"), 0xFF202124.toInt()),
                textLowColor = parseColor(palette.optString("textLow"), 0xFF9AA3AF.toInt()),
                accentColor = parseColor(palette.optString("accent"), 0xFF00C261.toInt()),
                monthLabelColor = parseColor(palette.optString("monthLabel"), parseColor(palette.optString("accent"), 0xFF00C261.toInt())),
                heatmapMonthLabelColor = parseColor(
                    palette.optString("heatmapMonthLabel"),
                    parseColor(palette.optString("textLow"), 0xFF9AA3AF.toInt()),
                ),
                surfaceColor = parseColor(palette.optString("surface"), 0xFFF6F7F8.toInt()),
                statValueFontSizeSp = typography.optJSONObject("statValue")?.optDouble("fontSize", 13.0)?.toFloat() ?: 13f,
                statLabelFontSizeSp = typography.optJSONObject("statLabel")?.optDouble("fontSize", 8.5)?.toFloat() ?: 8.5f,
                monthLabelFontSizeSp = typography.optJSONObject("monthLabel")?.optDouble("fontSize", 12.0)?.toFloat() ?: 12f,
                heatmapMonthLabelFontSizeSp = typography.optJSONObject("heatmapMonthLabel")?.optDouble("fontSize", 10.0)?.toFloat() ?: 10f,
                weekdayLabelFontSizeSp = typography.optJSONObject("weekdayLabel")?.optDouble("fontSize", 10.0)?.toFloat() ?: 10f,
                dayLabelFontSizeSp = typography.optJSONObject("dayLabel")?.optDouble("fontSize", 8.5)?.toFloat() ?: 8.5f,
                stats = content.optJSONArray("stats").toMetrics(),
                monthLabel = content.optString("monthLabel"),
                activity = StatsActivityPanel.fromJson(content.optJSONObject("activity")),
                monthCalendar = StatsMonthCalendarPanel.fromJson(content.optJSONObject("monthCalendar")),
                monthBar = StatsMonthBarPanel.fromJson(content.optJSONObject("monthBar")),
                tapAction = StatsTapAction.fromStorage(interaction.optString("tapAction")),
                tagUuid = interaction.optJSONObject("tagBinding")?.optString("uuid")?.takeIf { it.isNotBlank() },
                savedQueryUuid = interaction.optJSONObject("savedQueryBinding")?.optString("uuid")?.takeIf { it.isNotBlank() },
            )
        }
    }
}
