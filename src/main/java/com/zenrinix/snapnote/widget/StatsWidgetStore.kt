/*
 * Picks the stats heatmap widget handoff for a requested size and variant from Flutter's
 * shared-preferences store. loadHandoff reads the presets through loadStatsPresets, keeps those
 * whose normalized size and variant match, and takes the newest one or a built-in default. It then
 * searches a JSON object of stored handoffs keyed by preset id and returns the first entry that
 * parses and matches. In every other case it returns the chosen preset's fallback handoff. Unknown
 * variants are treated as "activity".
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object StatsWidgetStore {
    private const val FLUTTER_PREFS_NAME = "FlutterSharedPreferences"
    private const val PRESETS_KEY = "flutter.sp_key_snap_widget_presets_v2"
    private const val STATS_HANDOFFS_KEY = "flutter.sp_key_snap_widget_stats_handoffs_v1"

    private const val DEFAULT_SQUARE_ID = "widget-statsHeatmap-square-activity"
    private const val DEFAULT_ACTIVITY_ID = "widget-statsHeatmap-rectangle-activity"
    private const val DEFAULT_MONTH_CALENDAR_ID = "widget-statsHeatmap-rectangle-monthCalendar"
    private const val DEFAULT_MONTH_BAR_ID = "widget-statsHeatmap-rectangle-monthBar"

    fun loadHandoff(context: Context, size: String, variant: String): StatsWidgetHandoff {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val presets = loadStatsPresets(context)
        val normalizedSize = WidgetFallbackContract.normalizeSize(size)
        val normalizedVariant = normalizeVariant(variant)
        val matchingPresets = presets.filter {
            WidgetFallbackContract.normalizeSize(it.size) == normalizedSize &&
                normalizeVariant(it.variant) == normalizedVariant
        }
        // When several presets share the size and variant, the largest updatedAtMs wins. With no
        // match, a default preset is built for the normalized pair.
        val preset = matchingPresets.maxByOrNull { it.updatedAtMs } ?: StatsPreset.default(normalizedSize, normalizedVariant)

        val handoffsRaw = prefs.getString(STATS_HANDOFFS_KEY, "").orEmpty()
        if (handoffsRaw.isBlank()) {
            return preset.toFallbackHandoff(context)
        }

        try {
            val root = JSONObject(handoffsRaw)
            // Lookup order is the chosen preset, then every matching preset newest first, then the
            // fixed default id. distinct drops the repeat of the chosen preset, which also heads
            // the sorted list.
            val candidateIds = buildList {
                add(preset.id)
                addAll(matchingPresets.sortedByDescending { it.updatedAtMs }.map { it.id })
                add(defaultIdFor(normalizedSize, normalizedVariant))
            }.distinct()
            for (candidateId in candidateIds) {
                val item = root.optJSONObject(candidateId) ?: continue
                val handoff = StatsWidgetHandoff.fromJson(item)
                // A stored entry is used only if it parses and its own size and variant match the
                // request, so an entry describing another layout is skipped even when its id
                // matches.
                if (handoff != null &&
                    WidgetFallbackContract.normalizeSize(handoff.size) == normalizedSize &&
                    normalizeVariant(handoff.variant) == normalizedVariant
                ) {
                    return handoff
                }
            }
        } catch (_: Exception) {
            // Read is best-effort; falls back to the preset's fallback handoff.
        }

        return preset.toFallbackHandoff(context)
    }

    private fun defaultIdFor(size: String, variant: String): String {
        // Only these exact pairs map to their own id. Any other pair, e.g. ("square", "monthBar"),
        // gets the rectangle activity id.
        return when (size to variant) {
            "square" to "activity" -> DEFAULT_SQUARE_ID
            "rectangle" to "monthCalendar" -> DEFAULT_MONTH_CALENDAR_ID
            "rectangle" to "monthBar" -> DEFAULT_MONTH_BAR_ID
            else -> DEFAULT_ACTIVITY_ID
        }
    }

    private fun loadStatsPresets(context: Context): List<StatsPreset> {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(PRESETS_KEY, "").orEmpty()
        if (raw.isBlank()) return emptyList()
        try {
            val array = JSONArray(raw)
            val result = mutableListOf<StatsPreset>()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                if (item.optString("kind") != "statsHeatmap") continue
                if (item.optString("id").isBlank()) continue
                result.add(StatsPreset.fromJson(item))
            }
            return result
        } catch (_: Exception) {
            return emptyList()
        }
    }

    private fun normalizeVariant(raw: String): String = when (raw) {
        "monthCalendar" -> "monthCalendar"
        "monthBar" -> "monthBar"
        else -> "activity"
    }
}
