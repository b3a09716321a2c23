/*
 * Holds one stats widget's saved settings and turns them into a StatsWidgetHandoff filled with
 * placeholder content: "--" metric values and cells or bars all in one colour. A preset comes
 * either from fromJson, which gives a default for each missing key, or from default, for a given
 * size and variant. toFallbackHandoff takes sizing from WidgetFallbackContract.base and picks
 * colours from the tone and the custom-background flag. It builds only the chart panel that
 * matches the variant, using the helpers in StatsWidgetProvider.kt for container style, accent and
 * weekday labels.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

data class StatsPreset(
    val id: String,
    val size: String,
    val variant: String,
    val tone: String,
    val customBackgroundEnabled: Boolean,
    val statsAction: String,
    val updatedAtMs: Long,
    val tagUuid: String?,
    val savedQueryUuid: String?,
) {
    // Short name of the current month, with a fixed label when the locale has none.
    private fun fallbackMonthLabel(locale: Locale): String {
        // Calendar.MONTH is zero-based, which matches the index into shortMonths. If the index is
        // out of range, getOrNull and orEmpty give an empty string, which then takes the fixed
        // label.
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val label = DateFormatSymbols(locale).shortMonths.getOrNull(month).orEmpty()
        return if (label.isBlank()) "May" else label
    }

    fun toFallbackHandoff(context: Context): StatsWidgetHandoff {
        val base = WidgetFallbackContract.base(size)
        // Any default locale whose language code starts with "zh" gets Chinese labels; every other
        // locale gets English ones.
        val isZh = Locale.getDefault().language.startsWith("zh")
        val isDark = tone in DARK_TONES
        // With custom background off, text and grid colours ignore the tone; only the accent
        // follows it.
        val textHigh = if (customBackgroundEnabled) {
            if (isDark) 0xFFF4F7F2.toInt() else 0xFF202124.toInt()
        } else {
            0xFF202124.toInt()
        }
        val textLow = if (customBackgroundEnabled) {
            if (isDark) 0xFF9BA89D.toInt() else 0xFF9AA3AF.toInt()
        } else {
            0xFF9AA3AF.toInt()
        }
        val accent = accentColor(tone)
        // With custom background on, the grid fill depends on the tone. 0x85FFFFFF is above
        // Int.MAX_VALUE, so it is a Long literal and needs toInt; 0x14FFFFFF already fits in an
        // Int.
        val grid = if (customBackgroundEnabled) {
            if (isDark) 0x14FFFFFF else 0x85FFFFFF.toInt()
        } else {
            0xFFF6F7F8.toInt()
        }
        val metrics = listOf(
            StatsMetric("--", if (isZh) "笔记" else "Note"),
            StatsMetric("--", if (isZh) "标签" else "Tags"),
            StatsMetric("--", if (isZh) "字符" else "Characters"),
        )
        // Seven columns per row: compact gives 7 × 5 = 35 cells, otherwise 7 × 14 = 98, matching
        // the rows on the activity panel below.
        val cellCount = if (base.isCompact) 35 else 98
        val activityCells = List(cellCount) { grid }
        val monthLabel = fallbackMonthLabel(Locale.getDefault())
        val weekdayLabels = fallbackWeekdayLabels(isZh)
        return StatsWidgetHandoff(
            size = base.size,
            variant = variant,
            isCompact = base.isCompact,
            logicalWidthDp = base.logicalSize.widthDp,
            logicalHeightDp = base.logicalSize.heightDp,
            preview = base.preview,
            containerStyle = fallbackContainerStyle(this),
            layoutSpec = StatsLayoutSpec.fromJson(JSONObject()),
            activityTopGapFactor = 0.60f,
            monthCalendarTopGapFactor = 0.46f,
            denseRectangleGridSpacingFactor = 0.88f,
            textHighColor = textHigh,
            textLowColor = textLow,
            monthLabelColor = accent,
            accentColor = accent,
            heatmapMonthLabelColor = textLow,
            surfaceColor = grid,
            statValueFontSizeSp = 13f,
            statLabelFontSizeSp = 8.5f,
            monthLabelFontSizeSp = if (base.isCompact) 10f else 12f,
            heatmapMonthLabelFontSizeSp = 10f,
            weekdayLabelFontSizeSp = 10f,
            dayLabelFontSizeSp = 8.5f,
            stats = metrics,
            monthLabel = monthLabel,
            activity = if (variant == "activity") {
                // Only the panel whose name equals variant is built. Any variant other than
                // activity, monthCalendar or monthBar leaves all three panels null.
                StatsActivityPanel(
                    columns = 7,
                    rows = if (base.isCompact) 5 else 14,
                    colors = activityCells,
                    monthAnchors = listOf(MonthAnchor(monthLabel, 0f, "start")),
                    layout = StatsPanelLayout(),
                )
            } else {
                null
            },
            monthCalendar = if (variant == "monthCalendar") {
                // Weekday labels are spread from 0 to 1, so with seven labels index 3 sits at 3 /
                // 6 = 0.5. The first three of the 35 cells are null and the other 32 take the grid
                // colour.
                StatsMonthCalendarPanel(
                    weekdayLabels = weekdayLabels.mapIndexed { index, text ->
                        StatsAxisLabel(
                            text = text,
                            fraction = if (weekdayLabels.size > 1) index.toFloat() / (weekdayLabels.size - 1) else 0.5f,
                        )
                    },
                    rows = 5,
                    columns = 7,
                    cells = List(35) { index ->
                        if (index < 3) null else grid
                    },
                    layout = StatsMonthCalendarLayout(),
                )
            } else {
                null
            },
            monthBar = if (variant == "monthBar") {
                // Thirty equal bars. The label for day d sits at (d − 1) / 29, e.g. "8" at 7 / 29
                // ≈ 0.24 and "30" at 1.
                StatsMonthBarPanel(
                    bars = List(30) { StatsBar(ratio = 0.08f, color = grid) },
                    labels = listOf(
                        StatsAxisLabel("1", 0f),
                        StatsAxisLabel("8", 7f / 29f),
                        StatsAxisLabel("15", 14f / 29f),
                        StatsAxisLabel("22", 21f / 29f),
                        StatsAxisLabel("30", 1f),
                    ),
                    layout = StatsMonthBarLayout(),
                )
            } else {
                null
            },
            tapAction = StatsTapAction.fromStorage(statsAction),
            tagUuid = tagUuid,
            savedQueryUuid = savedQueryUuid,
        )
    }

    companion object {
        /**
         * Any size and variant pair not listed, such as a square with monthBar, gets the square
         * activity id. Tone, action and background match the fromJson defaults.
         */
        fun default(size: String, variant: String): StatsPreset = StatsPreset(
            id = when (size to variant) {
                "rectangle" to "monthCalendar" -> "widget-statsHeatmap-rectangle-monthCalendar"
                "rectangle" to "monthBar" -> "widget-statsHeatmap-rectangle-monthBar"
                "rectangle" to "activity" -> "widget-statsHeatmap-rectangle-activity"
                else -> "widget-statsHeatmap-square-activity"
            },
            size = size,
            variant = variant,
            tone = "mist",
            customBackgroundEnabled = false,
            statsAction = "home",
            updatedAtMs = 0L,
            tagUuid = null,
            savedQueryUuid = null,
        )

        /**
         * A missing id becomes an empty string. A binding uuid that is missing or blank becomes
         * null. The variant is read from the key "statsVariant".
         */
        fun fromJson(json: JSONObject): StatsPreset = StatsPreset(
            id = json.optString("id"),
            size = json.optString("size", "square"),
            variant = json.optString("statsVariant", "activity"),
            tone = json.optString("tone", "mist"),
            customBackgroundEnabled = json.optBoolean("customBackgroundEnabled", false),
            statsAction = json.optString("statsAction", "home"),
            updatedAtMs = json.optLong("updatedAtMs", 0L),
            tagUuid = json.optJSONObject("tagBinding")?.optString("uuid")?.takeIf { it.isNotBlank() },
            savedQueryUuid = json.optJSONObject("savedQueryBinding")?.optString("uuid")?.takeIf { it.isNotBlank() },
        )
    }
}
