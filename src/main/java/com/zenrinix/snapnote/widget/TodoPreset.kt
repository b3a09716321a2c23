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
    /**
     * Builds a handoff from this preset alone: no entries, zero counts, empty labels and the
     * default quadrants.
     */
    fun toFallbackHandoff(context: Context): TodoWidgetHandoff {
        val base = WidgetFallbackContract.base(size)
        // Any other value, including "standard", scales by 1.1, so a non-compact task font is 11.5
        // × 1.1 = 12.65sp.
        val scale = when (textSize) {
            "compact" -> 1.0f
            "large" -> 1.2f
            else -> 1.1f
        }
        // Compactness comes from the fallback base for this size; compact widgets show 4 rows,
        // others 6.
        val compact = base.isCompact
        val rows = if (compact) 4 else 6
        return TodoWidgetHandoff(
            id = id,
            size = base.size,
            isCompact = compact,
            logicalWidthDp = base.logicalSize.widthDp,
            logicalHeightDp = base.logicalSize.heightDp,
            preview = base.preview,
            padding = if (compact) 20.4f else 24f,
            textSize = if (base.size == "large" || base.size == "extraLarge") 14f else if (base.size == "rectangle") 13f else 12f,
            backgroundColor = 0xFFFFFFFF.toInt(),
            deletedItemLabels = emptyList(),
            borderColor = 0xFFE8EAED.toInt(),
            opacity = 1.0f,
            accentColor = 0xFFA8CDBC.toInt(),
            textColor = 0xFF202124.toInt(),
            mutedTextColor = 0xFF667085.toInt(),
            lineColor = 0xFF9AA3AF.toInt(),
            doneColor = 0xFFF6F7F8.toInt(),
            stateColor = 0xFFA8CDBC.toInt(),
            titleFontSp = 11f * scale,
            taskFontSp = (if (compact) 10.5f else 11.5f) * scale,
            metaFontSp = (if (compact) 9f else 10f) * scale,
            dueFontSp = (if (compact) 11f else 12f) * scale,
            quadrantCellFontSp = (if (compact) 8.5f else 10f) * scale,
            countFontSp = (if (compact) 17f else 21f) * scale,
            maxVisibleItems = rows,
            listItemCount = 5,
            progressPercent = 118f,
            checkboxSizeDp = if (compact) 7f else 9f,
            checkboxGapDp = if (compact) 6f else 8f,
            todoContentGapDp = if (compact) 6f else 8f,
            progressRingSizeDp = (if (compact) 15f else 17f) * scale,
            quadrantRingSizeDp = 7f,
            taskLineHeight = if (compact) 1.35f else 2.55f,
            dotSizeDp = if (compact) 3f else 4f,
            quadrantLabelFontSp = (if (compact) 12.5f else 13.5f) * scale,
            dotGapDp = 3f,
            checkboxBorderWidthDp = 0.55f,
            checkboxHeightFraction = 0.28f,
            checkboxTextLeftPaddingFraction = 0.08f,
            lineWidthFraction = 0.24f,
            titleTopPaddingFraction = 0.42f,
            quadrantTopPaddingFraction = 0.20f,
            quadrantCellWidthFractionSquare = 0.24f,
            quadrantCellWidthFractionRectangle = 0.11f,
            quadrantVisibleRows = if (compact) 4 else 6,
            todoTitleText = context.getString(R.string.widget_preview_todo),
            todoEmptyText = context.getString(R.string.widget_preview_todo_empty),
            // Quadrants are shown for the extra large widget, or a square one set to the quadrant layout
            quadrantMode = size == "extraLarge" || (size == "square" && todoLayout == "quadrants"),
            timestampText = "",
            completedCount = 0,
            totalCount = 0,
            progressLabel = "",
            entries = emptyList(),
            quadrants = defaultQuadrants(),
            routeAction = "todoView",
            pendingAction = null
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
         * A missing id becomes an empty string, missing size and textSize become "square" and
         * "standard", and a missing updatedAtMs becomes 0.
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
