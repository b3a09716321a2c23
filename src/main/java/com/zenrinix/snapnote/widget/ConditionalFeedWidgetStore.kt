/*
 * Reads presets and conditional feed handoffs from the FlutterSharedPreferences file under
 * flutter.-prefixed keys. loadHandoff selects the newest preset that matches the size and variant.
 * It then tries stored handoffs by id and returns the first one whose own size and variant also
 * match. Missing data, no match or a parsing exception all end in the selected preset's fallback
 * handoff.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object ConditionalFeedWidgetStore {
    private const val FLUTTER_PREFS_NAME = "FlutterSharedPreferences"
    private const val PRESETS_KEY = "flutter.sp_key_snap_widget_presets_v2"
    private const val HANDOFFS_KEY =
        "flutter.sp_key_snap_widget_conditional_feed_handoffs_v1"

    fun loadHandoff(
        context: Context,
        size: String,
        variant: String,
    ): ConditionalFeedWidgetHandoff {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val normalizedSize = WidgetFallbackContract.normalizeSize(size)
        // Sizes are compared after normalization, while variants must match exactly.
        val matching = loadPresets(context)
            .filter { WidgetFallbackContract.normalizeSize(it.size) == normalizedSize && it.variant == variant }
        // If no preset matches, a default preset with updatedAtMs 0 is used.
        val selectedPreset = matching
            .maxByOrNull { it.updatedAtMs }
            ?: ConditionalFeedPreset.default(normalizedSize, variant)

        val raw = prefs.getString(HANDOFFS_KEY, "").orEmpty()
        if (raw.isNotBlank()) {
            try {
                val handoffsById = JSONObject(raw)
                // Ids are tried in this order: the selected preset, then the other matching
                // presets newest first, then the default id. distinct drops the repeat of the
                // selected id. For example, presets A(5) and B(3) give A, B,
                // widget-conditionalFeed-square-filtered.
                val lookupIds = (listOf(selectedPreset.id) +
                    matching
                        .sortedByDescending { it.updatedAtMs }
                        .map { it.id } +
                    "widget-conditionalFeed-$normalizedSize-$variant").distinct()
                for (presetId in lookupIds) {
                    val item = handoffsById.optJSONObject(presetId) ?: continue
                    val handoff = ConditionalFeedWidgetHandoff.fromJson(item) ?: continue
                    // A stored handoff is used only if its own size and variant match; otherwise
                    // the next id is tried.
                    if (
                        WidgetFallbackContract.normalizeSize(handoff.size) == normalizedSize &&
                        handoff.variant == variant
                    ) {
                        return handoff
                    }
                }
            } catch (_: Exception) {
                // Malformed JSON, or an exception raised while reading a handoff, falls back
                // instead of failing the widget update.
                return selectedPreset.toFallbackHandoff(context)
            }
        }

        return selectedPreset.toFallbackHandoff(context)
    }

    /**
     * Keeps only JSON objects with kind "conditionalFeed" and a non-blank id. A blank or malformed
     * array yields an empty list, so loadHandoff uses the default preset.
     */
    private fun loadPresets(context: Context): List<ConditionalFeedPreset> {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(PRESETS_KEY, "").orEmpty()
        if (raw.isBlank()) return emptyList()
        return try {
            val arr = JSONArray(raw)
            val out = mutableListOf<ConditionalFeedPreset>()
            for (i in 0 until arr.length()) {
                val item = arr.optJSONObject(i) ?: continue
                if (item.optString("kind") != "conditionalFeed") continue
                if (item.optString("id").isBlank()) continue
                out.add(ConditionalFeedPreset.fromJson(item))
            }
            out
        } catch (_: Exception) {
            emptyList()
        }
    }
}
