/*
 * Describes a stats container's appearance (background, gradient, border, corners, shadow and
 * padding) and builds it from a JSON object. fromJson uses org.json opt lookups, so absent keys
 * take fixed defaults instead of throwing. Color strings go through parseColor with a per-field
 * fallback color.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Color
import org.json.JSONObject

data class StatsContainerStyle(
    val backgroundMode: String,
    val backgroundColor: Int,
    val gradientColors: List<Int>,
    val gradientBeginX: Float,
    val gradientBeginY: Float,
    val gradientEndX: Float,
    val gradientEndY: Float,
    val borderColor: Int,
    val borderWidthDp: Float,
    val cornerRadiusDp: Float,
    val shadowColor: Int,
    val shadowBlurRadiusDp: Float,
    val shadowOffsetXDp: Float,
    val shadowOffsetYDp: Float,
    val paddingDp: Float,
) {
    companion object {
        /**
         * No key is required: numeric fields default to values such as a 1.0 border width, a 20.4
         * corner radius and 12.0 padding, each narrowed from Double to Float.
         */
        fun fromJson(json: JSONObject): StatsContainerStyle {
            val gradient = json.optJSONObject("gradient")
            // A missing gradient object or colors array yields an empty list, and each array entry
            // is parsed with opaque white as its fallback.
            val gradientColors = gradient?.optJSONArray("colors")?.let { arr ->
                (0 until arr.length()).map { i ->
                    parseColor(arr.optString(i), 0xFFFFFFFF.toInt())
                }
            } ?: emptyList()
            // Substituting an empty object lets the shadow lookups below reach their defaults
            // without null checks.
            val shadow = json.optJSONObject("shadow") ?: JSONObject()
            return StatsContainerStyle(
                backgroundMode = json.optString("backgroundMode", "solid"),
                backgroundColor = parseColor(json.optString("backgroundColor"), 0xFFFFFFFF.toInt()),
                gradientColors = gradientColors,
                gradientBeginX = gradient?.optJSONObject("begin")?.optDouble("x", -0.95)?.toFloat() ?: -0.95f,
                gradientBeginY = gradient?.optJSONObject("begin")?.optDouble("y", -0.75)?.toFloat() ?: -0.75f,
                gradientEndX = gradient?.optJSONObject("end")?.optDouble("x", 0.85)?.toFloat() ?: 0.85f,
                gradientEndY = gradient?.optJSONObject("end")?.optDouble("y", 1.0)?.toFloat() ?: 1.0f,
                borderColor = parseColor(json.optString("borderColor"), 0xFFE8EAED.toInt()),
                borderWidthDp = json.optDouble("borderWidth", 1.0).toFloat(),
                cornerRadiusDp = json.optDouble("cornerRadius", 20.4).toFloat(),
                shadowColor = parseColor(shadow.optString("color"), Color.TRANSPARENT),
                shadowBlurRadiusDp = shadow.optDouble("blurRadius", 16.0).toFloat(),
                shadowOffsetXDp = shadow.optDouble("offsetX", 0.0).toFloat(),
                shadowOffsetYDp = shadow.optDouble("offsetY", 7.0).toFloat(),
                paddingDp = json.optDouble("padding", 12.0).toFloat(),
            )
        }
    }
}
