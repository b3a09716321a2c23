/*
 * Builds the widget container's appearance from a JSON object: solid or gradient background,
 * border, corner radius and drop shadow. fromJson reads the top-level keys plus the nested
 * "gradient" (with "begin" and "end") and "shadow" objects. Every colour string goes through
 * parseColor, and every absent key falls back to a fixed default, so partial JSON still yields a
 * complete style.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject

data class QuickCreateContainerStyle(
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
) {
    companion object {
        fun fromJson(json: JSONObject): QuickCreateContainerStyle {
            val gradientJson = json.optJSONObject("gradient")
            val beginJson = gradientJson?.optJSONObject("begin")
            val endJson = gradientJson?.optJSONObject("end")
            // When "gradient", "begin" or "end" is absent, the elvis fallbacks repeat the
            // optDouble defaults, so both paths give the same points: JSON without "gradient"
            // yields begin (-0.95, -0.75) and end (0.85, 1.0).
            return QuickCreateContainerStyle(
                backgroundMode = json.optString("backgroundMode", "solid"),
                backgroundColor = parseColor(json.optString("backgroundColor"), Color.WHITE),
                gradientColors = parseColors(gradientJson?.optJSONArray("colors")),
                gradientBeginX = beginJson?.optDouble("x", -0.95)?.toFloat()
                    ?: -0.95f,
                gradientBeginY = beginJson?.optDouble("y", -0.75)?.toFloat() ?: -0.75f,
                gradientEndX = endJson?.optDouble("x", 0.85)?.toFloat()
                    ?: 0.85f,
                gradientEndY = endJson?.optDouble("y", 1.0)?.toFloat() ?: 1.0f,
                borderColor = parseColor(json.optString("borderColor"), 0xFFE8EAED.toInt()),
                borderWidthDp = json.optDouble("borderWidth", 1.0).toFloat(),
                cornerRadiusDp = json.optDouble("cornerRadius", 20.4).toFloat(),
                shadowColor = parseColor(
                    json.optJSONObject("shadow")?.optString("color"),
                    0x14000000,
                ),
                shadowBlurRadiusDp = json.optJSONObject("shadow")
                    ?.optDouble("blurRadius", 16.0)
                    ?.toFloat() ?: 16f,
                shadowOffsetXDp = json.optJSONObject("shadow")
                    ?.optDouble("offsetX", 0.0)
                    ?.toFloat() ?: 0f,
                shadowOffsetYDp = json.optJSONObject("shadow")
                    ?.optDouble("offsetY", 7.0)
                    ?.toFloat() ?: 7f,
            )
        }

        /**
         * A null array gives an empty list, so gradientColors can be empty. Blank entries are
         * dropped rather than defaulted: ["#000000", "", "bad"] yields two colours, opaque black
         * and then white from parseColor's fallback for "bad".
         */
        private fun parseColors(array: JSONArray?): List<Int> {
            if (array == null) return emptyList()
            return buildList {
                for (index in 0 until array.length()) {
                    val value = array.optString(index)
                    if (value.isNullOrBlank()) continue
                    add(parseColor(value, Color.WHITE))
                }
            }
        }

        /**
         * Null or blank input returns the fallback before parsing is tried, and any exception from
         * Color.parseColor on a malformed string also becomes the fallback, so a bad colour never
         * aborts fromJson.
         */
        private fun parseColor(value: String?, fallback: Int): Int {
            if (value.isNullOrBlank()) return fallback
            return try {
                Color.parseColor(value)
            } catch (e: Exception) {
                fallback
            }
        }
    }
}
