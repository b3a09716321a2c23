/*
 * Reads quick-create presets and handoffs that the Flutter side saved as JSON strings in its
 * SharedPreferences file. loadHandoff first picks the newest preset for the normalized layout. It
 * then searches the stored handoff map by candidate ids and returns the first handoff whose own
 * layout matches. If none matches, it builds a fallback from that preset. Blank or unparsable JSON
 * never throws out of this object: presets degrade to an empty list and handoffs to the fallback.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object QuickCreateWidgetStore {
    private const val FLUTTER_PREFS_NAME = "FlutterSharedPreferences"
    private const val QUICK_CREATE_PRESETS_KEY = "flutter.sp_key_snap_widget_presets_v2"
    private const val QUICK_CREATE_HANDOFFS_KEY = "flutter.sp_key_snap_widget_quick_create_handoffs_v1"
    private const val QUICK_CREATE_SINGLE_ADD_ID = "widget-quickCreate-square-singleAdd"
    private const val QUICK_CREATE_SINGLE_VOICE_ID = "widget-quickCreate-square-singleVoice"
    private const val QUICK_CREATE_DUAL_ID = "widget-quickCreate-square-dual"

    fun loadHandoff(context: Context, preferredLayout: String): QuickCreateWidgetHandoff {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val presets = loadQuickCreatePresets(context)
        val normalizedLayout = normalizeLayout(preferredLayout)
        // This picks the preset with the highest updatedAtMs for the layout. On a tie, maxByOrNull
        // keeps the first one in list order. If no preset matches, the layout's default preset is
        // used.
        val matched = presets
            .filter { normalizeLayout(it.quickCreateLayout) == normalizedLayout }
            .maxByOrNull { it.updatedAtMs }
            ?: QuickCreatePreset.default(normalizedLayout)

        val rawHandoffs = prefs.getString(QUICK_CREATE_HANDOFFS_KEY, "").orEmpty()
        if (rawHandoffs.isNotBlank()) {
            try {
                val handoffs = JSONObject(rawHandoffs)
                // Newest matching preset first, then the other matching presets, then the layout's default id.
                val candidateIds = mutableListOf(matched.id)
                candidateIds += presets
                    .filter { normalizeLayout(it.quickCreateLayout) == normalizedLayout }
                    .sortedByDescending { it.updatedAtMs }
                    .map { it.id }
                candidateIds += defaultIdForLayout(normalizedLayout)
                // distinct drops the second copy of matched.id, which also leads the sorted list,
                // so each id is checked once. An entry is skipped if it is missing, if fromJson
                // returns null, or if it was stored under an id but declares another layout.
                candidateIds.distinct().forEach { id ->
                    val handoffJson = handoffs.optJSONObject(id) ?: return@forEach
                    val handoff = QuickCreateWidgetHandoff.fromJson(handoffJson)
                    if (handoff != null && normalizeLayout(handoff.layout) == normalizedLayout) {
                        return handoff
                    }
                }
            } catch (_: Exception) {
                // Fall back to native defaults.
            }
        }

        // This is reached when there are no handoffs, when none match, or when the handoff JSON
        // failed to parse.
        return matched.toFallbackHandoff(context)
    }

    /**
     * Array entries that are not objects, whose "kind" is not "quickCreate", or whose id is blank
     * are skipped. Text that is not a valid JSON array yields an empty list.
     */
    private fun loadQuickCreatePresets(context: Context): List<QuickCreatePreset> {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(QUICK_CREATE_PRESETS_KEY, "").orEmpty()
        if (raw.isBlank()) return emptyList()
        return try {
            val array = JSONArray(raw)
            buildList {
                for (index in 0 until array.length()) {
                    val item = array.optJSONObject(index) ?: continue
                    if (item.optString("kind") != "quickCreate") continue
                    if (item.optString("id").isBlank()) continue
                    add(QuickCreatePreset.fromJson(item))
                }
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Every unknown value, including "", is mapped to "singleAdd", matching
     * QuickCreatePreset.default.
     */
    private fun normalizeLayout(layout: String): String {
        return when (layout) {
            "singleVoice" -> "singleVoice"
            "dual" -> "dual"
            else -> "singleAdd"
        }
    }

    /**
     * These ids are the same ones QuickCreatePreset.default assigns for each layout.
     */
    private fun defaultIdForLayout(layout: String): String {
        return when (layout) {
            "singleVoice" -> QUICK_CREATE_SINGLE_VOICE_ID
            "dual" -> QUICK_CREATE_DUAL_ID
            else -> QUICK_CREATE_SINGLE_ADD_ID
        }
    }
}
