package com.zenrinix.snapnote.widget

import android.content.Context
import com.zenrinix.snapnote.R
import org.json.JSONObject

internal data class TodoPreset(
    val id: String,
    val size: String,
    val textSize: String,
    val todoLayout: String,
    val updatedAtMs: Long
) {
    fun toFallbackHandoff(context: Context): TodoWidgetHandoff {
        val base = WidgetFallbackContract.base(size)
        // Any other value, including "standard", gets the middle scale; for example, a compact
        // "large" preset gives item text of 10.5 × 1.2 = 12.6sp.
        val scale = when (textSize) {
            "compact" -> 1.0f
            "large" -> 1.2f
            else -> 1.1f
        }
        val compact = base.isCompact
        val rows = if (compact) 4 else 6
        // Counts are zero, the item list is empty and the tag and more texts are blank; only the
        // title and empty-state text come from string resources, and the quadrants use the
        // defaults.
        return TodoWidgetHandoff(
            id = id,
            size = base.size,
            isCompact = compact,
            logicalWidthDp = base.logicalSize.widthDp,
            logicalHeightDp = base.logicalSize.heightDp,
            preview = base.preview,
            cornerRadiusDp = if (compact) 20.4f else 24f,
            paddingDp = if (base.size == "large" || base.size == "extraLarge") 14f else if (base.size == "rectangle") 13f else 12f,
            backgroundColor = 0xFFFFFFFF.toInt(),
            gradientColors = emptyList(),
            borderColor = 0xFFE8EAED.toInt(),
            borderWidthDp = 1.0f,
            accentColor = 0xFFA8CDBC.toInt(),
            textHighColor = 0xFF202124.toInt(),
            textMiddleColor = 0xFF667085.toInt(),
            textLowColor = 0xFF9AA3AF.toInt(),
            surfaceColor = 0xFFF6F7F8.toInt(),
            completedFillColor = 0xFFA8CDBC.toInt(),
            titleFontSizeSp = 11f * scale,
            itemFontSizeSp = (if (compact) 10.5f else 11.5f) * scale,
            tagFontSizeSp = (if (compact) 9f else 10f) * scale,
            emptyFontSizeSp = (if (compact) 11f else 12f) * scale,
            quadrantLabelFontSizeSp = (if (compact) 8.5f else 10f) * scale,
            quadrantValueFontSizeSp = (if (compact) 17f else 21f) * scale,
            todoMaxItems = rows,
            todoDenseMaxItems = 5,
            todoDenseHeightThresholdDp = 118f,
            todoHeaderGapDp = if (compact) 7f else 9f,
            todoTagGapDp = if (compact) 6f else 8f,
            todoItemGapDp = if (compact) 6f else 8f,
            todoItemLineHeightDp = (if (compact) 15f else 17f) * scale,
            todoQuadrantSpacingDp = 7f,
            todoQuadrantAspectRatio = if (compact) 1.35f else 2.55f,
            todoQuadrantPaddingDp = if (compact) 3f else 4f,
            todoCheckboxSizeDp = (if (compact) 12.5f else 13.5f) * scale,
            todoTitleWidthBonusDp = 3f,
            todoCheckboxTextGapFactor = 0.55f,
            todoCheckboxCornerRadiusFactor = 0.28f,
            todoCheckboxBorderWidthFactor = 0.08f,
            todoCheckboxCheckStartXFactor = 0.24f,
            todoCheckboxCheckMidXFactor = 0.42f,
            todoCheckboxCheckEndXFactor = 0.20f,
            todoCheckboxCheckYInsetFactor = 0.24f,
            todoCheckboxCheckStrokeWidthFactor = 0.11f,
            todoResolvedMaxItems = if (compact) 4 else 6,
            title = context.getString(R.string.widget_preview_todo),
            emptyText = context.getString(R.string.widget_preview_todo_empty),
            // Quadrants are shown for the extra large widget, or a square one set to the quadrant layout
            showQuadrant = size == "extraLarge" || (size == "square" && todoLayout == "quadrants"),
            tagLabel = "",
            displayableTodoCount = 0,
            hiddenItemCount = 0,
            moreText = "",
            items = emptyList(),
            quadrants = defaultQuadrants(),
            tapAction = "todoView",
            tagUuid = null
        )
    }

    companion object {
        fun default(size: String): TodoPreset {
            return TodoPreset(
                id = "widget-todo-$size",
                size = size,
                textSize = "standard",
                todoLayout = "list",
                updatedAtMs = 0L
            )
        }

        /**
         * Missing keys fall back: id to an empty string, size to "square", textSize to "standard"
         * and updatedAtMs to 0.
         */
        fun fromJson(json: JSONObject): TodoPreset {
            return TodoPreset(
                id = json.optString("id"),
                size = json.optString("size", "square"),
                textSize = json.optString("textSize", "standard"),
                todoLayout = json.optString("todoLayout").ifBlank {
                    if (json.optString("todoAction") == "quadrantView") {
                        "quadrants"
                    } else {
                        "list"
                    }
                },
                updatedAtMs = json.optLong("updatedAtMs", 0L)
            )
        }
    }
}
