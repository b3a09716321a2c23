package com.zenrinix.snapnote.widget

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object TodoWidgetStore {
    private const val FLUTTER_PREFS_NAME = "FlutterSharedPreferences"
    private const val PRESETS_KEY = "flutter.sp_key_snap_widget_presets_v2"
    private const val TODO_HANDOFFS_KEY = "flutter.sp_key_snap_widget_todo_handoffs_v1"

    /**
     * Returns an empty list when the key is missing or blank, or when the value is not valid JSON,
     * so a bad stored value leads to the default preset instead of an exception.
     */
    private fun loadPresets(context: Context): List<TodoPreset> {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        val rawPresets = prefs.getString(PRESETS_KEY, "").orEmpty()
        if (rawPresets.isBlank()) return emptyList()

        return try {
            val array = JSONArray(rawPresets)
            buildList {
                for (index in 0 until array.length()) {
                    val json = array.optJSONObject(index) ?: continue
                    if (json.optString("kind") != "todo") continue
                    if (json.optString("id").isNotBlank()) {
                        add(TodoPreset.fromJson(json))
                    }
                }
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun loadHandoff(context: Context, size: String): TodoWidgetHandoff {
        val prefs = context.getSharedPreferences(FLUTTER_PREFS_NAME, Context.MODE_PRIVATE)
        // Any unrecognized size string becomes square, so for example "tiny" matches only presets
        // whose size also normalizes to square.
        val normalizedSize = WidgetFallbackContract.normalizeSize(size)
        val presets =
            loadPresets(context).filter { WidgetFallbackContract.normalizeSize(it.size) == normalizedSize }
        val preset =
            presets.maxByOrNull { it.updatedAtMs }
                ?: TodoPreset.default(normalizedSize)
        val rawHandoffs = prefs.getString(TODO_HANDOFFS_KEY, "").orEmpty()

        if (rawHandoffs.isNotBlank()) {
            try {
                val map = JSONObject(rawHandoffs)
                // Newest preset first, then the others by recency, then the per-size default id.
                val lookupIds =
                    buildList {
                            add(preset.id)
                            addAll(presets.sortedByDescending { it.updatedAtMs }.map { it.id })
                            add("widget-todo-$normalizedSize")
                        }
                        .distinct()
                for (lookupId in lookupIds) {
                    val json = map.optJSONObject(lookupId) ?: continue
                    val handoff = TodoWidgetHandoff.fromJson(json) ?: continue
                    // A handoff stored under a matching id is still rejected if its own size
                    // normalizes differently.
                    if (WidgetFallbackContract.normalizeSize(handoff.size) == normalizedSize) {
                        return handoff
                    }
                }
            } catch (_: Exception) {}
        }

        return preset.toFallbackHandoff(context)
    }

}
