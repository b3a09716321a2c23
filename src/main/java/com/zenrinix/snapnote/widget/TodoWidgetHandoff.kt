package com.zenrinix.snapnote.widget

import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sizes ending in Dp or Sp are plain floats. Fields ending in Factor are multipliers kept exactly
 * as read. Colour fields are already-parsed ARGB ints.
 */
data class TodoWidgetHandoff(
    val id: String,
    val size: String,
    val isCompact: Boolean,
    val logicalWidthDp: Float,
    val logicalHeightDp: Float,
    val preview: WidgetPreviewContract,
    val cornerRadiusDp: Float,
    val paddingDp: Float,
    val backgroundColor: Int,
    val gradientColors: List<Int>,
    val borderColor: Int,
    val borderWidthDp: Float,
    val accentColor: Int,
    val textHighColor: Int,
    val textMiddleColor: Int,
    val textLowColor: Int,
    val surfaceColor: Int,
    val completedFillColor: Int,
    val titleFontSizeSp: Float,
    val itemFontSizeSp: Float,
    val tagFontSizeSp: Float,
    val emptyFontSizeSp: Float,
    val quadrantLabelFontSizeSp: Float,
    val quadrantValueFontSizeSp: Float,
    val todoMaxItems: Int,
    val todoDenseMaxItems: Int,
    val todoDenseHeightThresholdDp: Float,
    val todoHeaderGapDp: Float,
    val todoTagGapDp: Float,
    val todoItemGapDp: Float,
    val todoItemLineHeightDp: Float,
    val todoQuadrantSpacingDp: Float,
    val todoQuadrantAspectRatio: Float,
    val todoQuadrantPaddingDp: Float,
    val todoCheckboxSizeDp: Float,
    val todoTitleWidthBonusDp: Float,
    val todoCheckboxTextGapFactor: Float,
    val todoCheckboxCornerRadiusFactor: Float,
    val todoCheckboxBorderWidthFactor: Float,
    val todoCheckboxCheckStartXFactor: Float,
    val todoCheckboxCheckMidXFactor: Float,
    val todoCheckboxCheckEndXFactor: Float,
    val todoCheckboxCheckYInsetFactor: Float,
    val todoCheckboxCheckStrokeWidthFactor: Float,
    val todoResolvedMaxItems: Int,
    val title: String,
    val emptyText: String,
    val showQuadrant: Boolean,
    val tagLabel: String,
    val displayableTodoCount: Int,
    val hiddenItemCount: Int,
    val moreText: String,
    val items: List<TodoItem>,
    val quadrants: List<TodoQuadrantItem>,
    val tapAction: String,
    val tagUuid: String?,
) {
    fun toPendingIntent(context: Context, requestCode: Int): PendingIntent {
        // The payload always has a target and an action. It carries a tag only when fromJson found
        // a non-blank uuid, so an unbound widget sends no tagUuid key at all.
        val payload = JSONObject().apply {
            put("target", "todo")
            put("action", tapAction)
            if (tagUuid != null) {
                put("tagUuid", tagUuid)
            }
        }
        // requestCode is passed through unchanged, and building the intent is left to
        // WidgetOpenActionContract.
        return WidgetOpenActionContract.createPendingIntent(context, requestCode, payload)
    }

    companion object {
        /**
         * A null input becomes a fixed fallback string before parsing. Any string that
         * Color.parseColor rejects gives TRANSPARENT instead of an exception, so a malformed
         * colour never stops fromJson.
         */
        private fun parseColor(raw: String?): Int = try {
            Color.parseColor(raw ?: "#000000")
        } catch (_: Exception) {
            Color.TRANSPARENT
        }

        /**
         * Returns null only when something thrown inside the try escapes, including anything
         * thrown by WidgetPreviewContract.fromBaseJson. Missing or wrongly typed keys do not cause
         * null; they fall back to defaults.
         */
        fun fromJson(json: JSONObject): TodoWidgetHandoff? {
            return try {
                val base = json.optJSONObject("base") ?: JSONObject()
                val visual = json.optJSONObject("visual") ?: JSONObject()
                val container = visual.optJSONObject("container") ?: JSONObject()
                val colors = visual.optJSONObject("palette") ?: JSONObject()
                val typography = json.optJSONObject("typography") ?: JSONObject()
                val content = json.optJSONObject("content") ?: JSONObject()
                val interaction = json.optJSONObject("interaction") ?: JSONObject()
                val todo = base.optJSONObject("todo") ?: JSONObject()
                val items = content.optJSONArray("items") ?: JSONArray()
                val quadrants = content.optJSONArray("quadrants") ?: JSONArray()

                // The opt* getters convert where they can: a numeric string such as "12" is read
                // as 12.0, and optInt truncates a double. A value that cannot be converted uses
                // the default shown beside its key.
                TodoWidgetHandoff(
                    id = json.optJSONObject("preset")?.optString("id") ?: "",
                    size = json.optString("size", "square"),
                    isCompact = base.optBoolean(
                        "isCompact",
                        json.optString("size", "square") == "square"
                    ),
                    logicalWidthDp = base.optDouble("logicalWidthDp", 110.0).toFloat(),
                    logicalHeightDp = base.optDouble("logicalHeightDp", 110.0).toFloat(),
                    preview = WidgetPreviewContract.fromBaseJson(base),
                    cornerRadiusDp = container.optDouble("cornerRadius", 20.4).toFloat(),
                    paddingDp = container.optDouble("padding", 12.0).toFloat(),
                    backgroundColor = parseColor(container.optString("backgroundColor", "#FFFFFFFF")),
                    gradientColors = container.optJSONObject("gradient")?.optJSONArray("colors")?.let { gradientArray ->
                        buildList(gradientArray.length()) {
                            // Every entry of the colors array yields exactly one colour, so the
                            // list length always matches the JSON array. Unparseable entries
                            // become TRANSPARENT rather than being dropped. A missing gradient or
                            // colors array gives an empty list.
                            for (index in 0 until gradientArray.length()) {
                                add(parseColor(gradientArray.optString(index)))
                            }
                        }
                    } ?: emptyList(),
                    borderColor = parseColor(container.optString("borderColor", "#E8EAED")),
                    borderWidthDp = container.optDouble("borderWidth", 1.0).toFloat(),
                    accentColor = parseColor(colors.optString("accent", "#A8CDBC")),
                    textHighColor = parseColor(colors.optString("textHigh", "#202124")),
                    textMiddleColor = parseColor(colors.optString("textMiddle", "#667085")),
                    textLowColor = parseColor(colors.optString("textLow", "#9AA3AF")),
                    surfaceColor = parseColor(colors.optString("surface", "#F6F7F8")),
                    completedFillColor = parseColor(colors.optString("completedFill", "#A8CDBC")),
                    titleFontSizeSp = typography.optJSONObject("title")?.optDouble("fontSize", 11.0)?.toFloat() ?: 11f,
                    itemFontSizeSp = typography.optJSONObject("item")?.optDouble("fontSize", 11.5)?.toFloat() ?: 11.5f,
                    tagFontSizeSp = typography.optJSONObject("tag")?.optDouble("fontSize", 10.0)?.toFloat() ?: 10f,
                    emptyFontSizeSp = typography.optJSONObject("empty")?.optDouble("fontSize", 12.0)?.toFloat() ?: 12f,
                    quadrantLabelFontSizeSp = typography.optJSONObject("quadrantLabel")?.optDouble("fontSize", 10.0)?.toFloat() ?: 10f,
                    quadrantValueFontSizeSp = typography.optJSONObject("quadrantValue")?.optDouble("fontSize", 21.0)?.toFloat() ?: 21f,
                    todoMaxItems = todo.optInt("maxItems", 4),
                    todoDenseMaxItems = todo.optInt("denseMaxItems", 5),
                    todoDenseHeightThresholdDp = todo.optDouble("denseHeightThreshold", 118.0).toFloat(),
                    todoHeaderGapDp = todo.optDouble("headerGap", 7.0).toFloat(),
                    todoTagGapDp = todo.optDouble("tagGap", 6.0).toFloat(),
                    todoItemGapDp = todo.optDouble("itemGap", 6.0).toFloat(),
                    todoItemLineHeightDp = todo.optDouble("itemLineHeight", 15.0).toFloat(),
                    todoQuadrantSpacingDp = todo.optDouble("quadrantSpacing", 7.0).toFloat(),
                    todoQuadrantAspectRatio = todo.optDouble("quadrantAspectRatio", 1.35).toFloat(),
                    todoQuadrantPaddingDp = todo.optDouble("quadrantPadding", 3.0).toFloat(),
                    todoCheckboxSizeDp = todo.optDouble("checkboxSize", 15.0).toFloat(),
                    todoTitleWidthBonusDp = todo.optDouble("titleWidthBonus", 3.0).toFloat(),
                    todoCheckboxTextGapFactor = todo.optDouble("checkboxTextGapFactor", 0.55).toFloat(),
                    todoCheckboxCornerRadiusFactor = todo.optDouble("checkboxCornerRadiusFactor", 0.28).toFloat(),
                    todoCheckboxBorderWidthFactor = todo.optDouble("checkboxBorderWidthFactor", 0.08).toFloat(),
                    todoCheckboxCheckStartXFactor = todo.optDouble("checkboxCheckStartXFactor", 0.24).toFloat(),
                    todoCheckboxCheckMidXFactor = todo.optDouble("checkboxCheckMidXFactor", 0.42).toFloat(),
                    todoCheckboxCheckEndXFactor = todo.optDouble("checkboxCheckEndXFactor", 0.20).toFloat(),
                    todoCheckboxCheckYInsetFactor = todo.optDouble("checkboxCheckYInsetFactor", 0.24).toFloat(),
                    todoCheckboxCheckStrokeWidthFactor = todo.optDouble("checkboxCheckStrokeWidthFactor", 0.11).toFloat(),
                    todoResolvedMaxItems = todo.optInt("resolvedMaxItems", todo.optInt("maxItems", 4)),
                    title = content.optString("title", ""),
                    emptyText = content.optString("emptyText", ""),
                    showQuadrant = content.optBoolean("showQuadrant", false),
                    tagLabel = content.optString("tagLabel", ""),
                    displayableTodoCount = content.optInt("displayableTodoCount", content.optInt("totalTodos", 0)),
                    hiddenItemCount = content.optInt("hiddenItemCount", 0),
                    moreText = content.optString("moreText", ""),
                    items = buildList(items.length()) {
                        for (index in 0 until items.length()) {
                            val item = items.optJSONObject(index) ?: JSONObject()
                            add(
                                TodoItem(
                                    id = item.optString("id", ""),
                                    text = item.optString("text", ""),
                                    checked = item.optBoolean("checked", false),
                                    priority = item.optInt("priority", 4),
                                    createdAt = item.optLong("createdAt", 0L),
                                )
                            )
                        }
                    },
                    quadrants = if (quadrants.length() > 0) {
                        // Quadrant entries keep their array order. An entry without a priority
                        // takes its 1-based position, so the third entry defaults to priority 3.
                        buildList(quadrants.length()) {
                            for (index in 0 until quadrants.length()) {
                                val quadrant = quadrants.optJSONObject(index) ?: JSONObject()
                                add(
                                    TodoQuadrantItem(
                                        priority = quadrant.optInt("priority", index + 1),
                                        label = quadrant.optString("label", ""),
                                        count = quadrant.optInt("count", 0),
                                        color = parseColor(quadrant.optString("color", "#667085")),
                                        items = quadrant.optJSONArray("items")?.let { quadrantItems ->
                                            buildList(quadrantItems.length()) {
                                                // A quadrant's preview lines are strings taken from
                                                // each object's text field. A non-object entry or a
                                                // missing text both become "-", so the list length
                                                // still equals the JSON array length.
                                                for (itemIndex in 0 until quadrantItems.length()) {
                                                    val item = quadrantItems.optJSONObject(itemIndex)
                                                    add(item?.optString("text", "-") ?: "-")
                                                }
                                            }
                                        } ?: emptyList(),
                                        completedCount = quadrant.optInt("completedCount", 0),
                                    )
                                )
                            }
                        }
                    } else {
                        // Used both when the quadrants key is missing and when it is an empty
                        // array, so the list comes from defaultQuadrants() whenever the JSON
                        // supplies no entries.
                        defaultQuadrants()
                    },
                    tapAction = interaction.optString("tapAction", "todoView"),
                    tagUuid = interaction.optJSONObject("tagBinding")?.optString("uuid")?.takeIf { it.isNotBlank() },
                )
            } catch (_: Exception) {
                // Any exception thrown while building the value is swallowed here, so callers must
                // handle a null result rather than an exception.
                null
            }
        }
    }
}
