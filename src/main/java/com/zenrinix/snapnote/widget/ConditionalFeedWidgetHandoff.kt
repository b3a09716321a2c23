/*
 * Turns a nested JSON handoff describing a note-feed widget into one flat, immutable settings
 * object, then turns that object back into a tap payload and a PendingIntent. fromJson reads each
 * setting from its section with a fixed default, so a missing or partial section still yields a
 * complete object; it returns null only when reading throws. openPayload builds the JSON that
 * WidgetOpenActionContract wraps in toPendingIntent. Nothing here holds mutable state, so the
 * methods can be called in any order.
 */
package com.zenrinix.snapnote.widget

import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds every layout, color, typography, label and binding value the widget needs, all already
 * defaulted. Colors are parsed Android color ints, dp and sp values are floats, and notes keeps
 * the same order and length as the source array.
 */
data class ConditionalFeedWidgetHandoff(
    val id: String,
    val size: String,
    val variant: String,
    val isCompact: Boolean,
    val logicalWidthDp: Float,
    val logicalHeightDp: Float,
    val preview: WidgetPreviewContract,
    val controlSizeDp: Float,
    val compactControlSizeDp: Float,
    val pillHeightDp: Float,
    val compactPillHeightDp: Float,
    val textWidthBonusDp: Float,
    val dateIconGapDp: Float,
    val maxContentLines: Int,
    val reservedBottomSpaceDp: Float,
    val usesOverlayPager: Boolean,
    val showsBottomPager: Boolean,
    val cornerRadiusDp: Float,
    val paddingDp: Float,
    val backgroundColor: Int,
    val gradientColors: List<Int>,
    val borderColor: Int,
    val borderWidthDp: Float,
    val accentColor: Int,
    val textHighColor: Int,
    val textLowColor: Int,
    val bodyColor: Int,
    val controlFillColor: Int,
    val controlStrokeColor: Int,
    val dateFontSizeSp: Float,
    val titleFontSizeSp: Float,
    val bodyFontSizeSp: Float,
    val sourceFontSizeSp: Float,
    val pagerFontSizeSp: Float,
    val dateLineHeight: Float,
    val titleLineHeight: Float,
    val bodyLineHeight: Float,
    val sourceLineHeight: Float,
    val pagerLineHeight: Float,
    val datePrefix: String,
    val datePrefixIcon: String,
    val accessState: String,
    val emptyTitle: String,
    val emptyBody: String,
    val lockedTitle: String,
    val lockedBody: String,
    val tapAction: String,
    val source: String,
    val tagUuid: String?,
    val savedQueryUuid: String?,
    val notes: List<ConditionalFeedNote>
) {
    // Builds the payload for a tap on the note at noteIndex. The tap action comes from
    // resolveConditionalFeedTapAction, which sees both accessState and tapAction, so the action
    // sent can differ from the stored tapAction.
    fun openPayload(noteIndex: Int = 0): JSONObject {
        val effectiveTapAction = resolveConditionalFeedTapAction(accessState, tapAction)
        return JSONObject().apply {
            put("target", "conditionalFeed")
            put("action", effectiveTapAction)
            put("source", source)
            // A null binding leaves its key out of the payload entirely rather than writing a null
            // value.
            tagUuid?.let { put("tagUuid", it) }
            savedQueryUuid?.let { put("savedQueryUuid", it) }
            // A note uuid is attached only for the openNote action; any other action sends just
            // the feed-level keys.
            if (effectiveTapAction == "openNote") {
                // An index outside the list, or a note whose uuid is blank, adds no noteUuid. For
                // example, noteIndex 5 with 3 notes gives a payload without that key.
                notes.getOrNull(noteIndex)?.uuid?.takeIf(String::isNotBlank)?.let { put("noteUuid", it) }
            }
            put("presetId", id)
            put("variant", variant)
        }
    }

    // requestCode is passed through unchanged to WidgetOpenActionContract; the payload for
    // noteIndex is built first.
    fun toPendingIntent(context: Context, requestCode: Int, noteIndex: Int = 0): PendingIntent {
        return WidgetOpenActionContract.createPendingIntent(context, requestCode, openPayload(noteIndex))
    }

    companion object {
        /**
         * A null input is replaced with a fixed string before parsing, and any string
         * Color.parseColor rejects becomes Color.TRANSPARENT instead of an exception, so one bad
         * color does not fail the whole parse.
         */
        private fun parseColor(raw: String?): Int = try {
            Color.parseColor(raw ?: "#000000")
        } catch (e: Exception) {
            Color.TRANSPARENT
        }

        /**
         * Every section is optional and each value has a fallback, so an empty JSONObject still
         * produces a full handoff. Any exception thrown while reading, including one from
         * WidgetPreviewContract.fromBaseJson, makes the method return null rather than a partly
         * filled object.
         */
        fun fromJson(json: JSONObject): ConditionalFeedWidgetHandoff? {
            try {
                // Missing sections are swapped for empty objects, so every opt call below falls
                // through to its default instead of needing a null check.
                val base = json.optJSONObject("base") ?: JSONObject()
                val visual = json.optJSONObject("visual") ?: JSONObject()
                val container = visual.optJSONObject("container") ?: JSONObject()
                val palette = visual.optJSONObject("palette") ?: JSONObject()
                val typography = json.optJSONObject("typography") ?: JSONObject()
                val content = json.optJSONObject("content") ?: JSONObject()
                val access = json.optJSONObject("access") ?: JSONObject()
                val interaction = json.optJSONObject("interaction") ?: JSONObject()
                val labels = json.optJSONObject("labels") ?: JSONObject()
                // The feed sizes are read from inside base, not from the top level.
                val feedLayout = base.optJSONObject("feed") ?: JSONObject()
                val notesArray = content.optJSONArray("notes") ?: JSONArray()
                val preset = json.optJSONObject("preset")
                // A missing preset object or id gives an empty id, and that id is echoed later as
                // presetId in openPayload.
                val presetId = preset?.optString("id") ?: ""
                val size = json.optString("size", "square")
                val variant = json.optString("variant", "filtered")
                // Several defaults depend on whether size is "square". With no base overrides,
                // square gives compact, 6 lines, 30dp reserved bottom space and the overlay pager.
                // Any other size gives non-compact, 8 lines, 0dp and the bottom pager.
                val isCompact = base.optBoolean("isCompact", size == "square")
                val logicalWidthDp = base.optDouble("logicalWidthDp", 110.0).toFloat()
                val logicalHeightDp = base.optDouble("logicalHeightDp", 110.0).toFloat()
                val preview = WidgetPreviewContract.fromBaseJson(base)
                val controlSizeDp = feedLayout.optDouble("controlSize", 24.0).toFloat()
                val compactControlSizeDp = feedLayout.optDouble("compactControlSize", 18.0).toFloat()
                val pillHeightDp = feedLayout.optDouble("pillHeight", 22.0).toFloat()
                val compactPillHeightDp = feedLayout.optDouble("compactPillHeight", 18.0).toFloat()
                val textWidthBonusDp = feedLayout.optDouble("textWidthBonus", 5.0).toFloat()
                val dateIconGapDp = feedLayout.optDouble("dateIconGap", 4.0).toFloat()
                // Explicit values in base always win over these size-based defaults, so a square
                // widget can still set showsBottomPager to true.
                val maxContentLines = base.optInt("maxContentLines", if (size == "square") 6 else 8)
                val reservedBottomSpaceDp =
                    base.optDouble("reservedBottomSpace", if (size == "square") 30.0 else 0.0).toFloat()
                val usesOverlayPager = base.optBoolean("usesOverlayPager", size == "square")
                val showsBottomPager = base.optBoolean("showsBottomPager", size != "square")
                val cornerRadiusDp = container.optDouble("cornerRadius", 20.4).toFloat()
                val paddingDp = container.optDouble("padding", 12.0).toFloat()
                val backgroundColor = parseColor(container.optString("backgroundColor", "#FFFFFFFF"))
                val gradientObject = container.optJSONObject("gradient")
                val gradientColorsArray = gradientObject?.optJSONArray("colors")
                // Each gradient entry goes through parseColor on its own, so a bad entry becomes
                // transparent but keeps its position. A missing gradient object or colors array
                // gives an empty list.
                val gradientColors = if (gradientColorsArray != null) {
                    List(gradientColorsArray.length()) { index -> parseColor(gradientColorsArray.optString(index)) }
                } else {
                    emptyList()
                }
                val borderColor = parseColor(container.optString("borderColor", "#1AE8EAED"))
                val borderWidthDp = container.optDouble("borderWidth", 1.0).toFloat()
                val accentColor = parseColor(palette.optString("accent", "#FFFFFFFF"))
                val textHighColor = parseColor(palette.optString("textHigh", "#FFFFFFFF"))
                val textLowColor = parseColor(palette.optString("textLow", "#9AA3AF"))
                val bodyColor = parseColor(palette.optString("body", "#F2FFFFFF"))
                val controlFillColor = parseColor(palette.optString("controlFill", "#24FFFFFF"))
                val controlStrokeColor = parseColor(palette.optString("controlStroke", "#1FFFFFFF"))
                // The elvis fallback covers a missing style object, and optDouble's default covers
                // a missing key; both use the same number, so either case gives the same size.
                val dateFontSizeSp = typography.optJSONObject("date")?.optDouble("fontSize", 9.0)?.toFloat() ?: 9f
                val titleFontSizeSp = typography.optJSONObject("title")?.optDouble("fontSize", 12.4)?.toFloat() ?: 12.4f
                val bodyFontSizeSp = typography.optJSONObject("body")?.optDouble("fontSize", 11.5)?.toFloat() ?: 11.5f
                val sourceFontSizeSp = typography.optJSONObject("source")?.optDouble("fontSize", 9.0)?.toFloat() ?: 9f
                val pagerFontSizeSp = typography.optJSONObject("pager")?.optDouble("fontSize", 8.5)?.toFloat() ?: 8.5f
                val dateLineHeight = typography.optJSONObject("date")?.optDouble("lineHeight", 1.0)?.toFloat() ?: 1f
                val titleLineHeight = typography.optJSONObject("title")?.optDouble("lineHeight", 1.25)?.toFloat() ?: 1.25f
                val bodyLineHeight = typography.optJSONObject("body")?.optDouble("lineHeight", 1.5)?.toFloat() ?: 1.5f
                val sourceLineHeight = typography.optJSONObject("source")?.optDouble("lineHeight", 1.0)?.toFloat() ?: 1f
                val pagerLineHeight = typography.optJSONObject("pager")?.optDouble("lineHeight", 1.0)?.toFloat() ?: 1f
                val datePrefix = content.optString("datePrefix", "")
                // When no icon mode is given, it follows datePrefix: a blank prefix gives "none",
                // anything else gives "text".
                val datePrefixIcon = content.optString("datePrefixIcon", if (datePrefix.isBlank()) "none" else "text")
                val accessState = access.optString("state", "available")
                val emptyTitle = labels.optString("emptyTitle", "")
                val emptyBody = labels.optString("emptyBody", "")
                // The locked labels fall back to the empty-state labels and then to an empty
                // string.
                val lockedTitle = labels.optString("lockedTitle", labels.optString("emptyTitle", ""))
                val lockedBody = labels.optString("lockedBody", labels.optString("emptyBody", ""))
                val tapAction = interaction.optString("tapAction", "openNote")
                // source is taken from interaction first, then from the preset's
                // conditionalFeedSource, then "all".
                val source = interaction.optString("source", preset?.optString("conditionalFeedSource", "all") ?: "all")
                // Each binding uuid is taken from interaction first and from the preset second. A
                // blank uuid counts as absent at both levels, so a blank interaction uuid does not
                // hide a valid preset one.
                val tagUuid = interaction.optJSONObject("tagBinding")?.optString("uuid")
                    ?.takeIf { it.isNotBlank() }
                    ?: preset?.optJSONObject("tagBinding")?.optString("uuid")?.takeIf { it.isNotBlank() }
                val savedQueryUuid = interaction.optJSONObject("savedQueryBinding")?.optString("uuid")
                    ?.takeIf { it.isNotBlank() }
                    ?: preset?.optJSONObject("savedQueryBinding")?.optString("uuid")?.takeIf { it.isNotBlank() }
                // An array entry that is not an object becomes a note with all fields empty
                // instead of being skipped. This keeps note indices aligned with the source array,
                // which openPayload's noteIndex relies on.
                val notes = List(notesArray.length()) { index ->
                    val note = notesArray.optJSONObject(index) ?: JSONObject()
                    ConditionalFeedNote(
                        uuid = note.optString("uuid", ""),
                        dateText = note.optString("dateText", ""),
                        title = note.optString("title", ""),
                        body = note.optString("body", ""),
                        sourceText = note.optString("sourceText", "")
                    )
                }

                // Every field is passed by name from the locals above; id is set from presetId.
                return ConditionalFeedWidgetHandoff(
                    id = presetId,
                    size = size,
                    variant = variant,
                    isCompact = isCompact,
                    logicalWidthDp = logicalWidthDp,
                    logicalHeightDp = logicalHeightDp,
                    preview = preview,
                    controlSizeDp = controlSizeDp,
                    compactControlSizeDp = compactControlSizeDp,
                    pillHeightDp = pillHeightDp,
                    compactPillHeightDp = compactPillHeightDp,
                    textWidthBonusDp = textWidthBonusDp,
                    dateIconGapDp = dateIconGapDp,
                    maxContentLines = maxContentLines,
                    reservedBottomSpaceDp = reservedBottomSpaceDp,
                    usesOverlayPager = usesOverlayPager,
                    showsBottomPager = showsBottomPager,
                    cornerRadiusDp = cornerRadiusDp,
                    paddingDp = paddingDp,
                    backgroundColor = backgroundColor,
                    gradientColors = gradientColors,
                    borderColor = borderColor,
                    borderWidthDp = borderWidthDp,
                    accentColor = accentColor,
                    textHighColor = textHighColor,
                    textLowColor = textLowColor,
                    bodyColor = bodyColor,
                    controlFillColor = controlFillColor,
                    controlStrokeColor = controlStrokeColor,
                    dateFontSizeSp = dateFontSizeSp,
                    titleFontSizeSp = titleFontSizeSp,
                    bodyFontSizeSp = bodyFontSizeSp,
                    sourceFontSizeSp = sourceFontSizeSp,
                    pagerFontSizeSp = pagerFontSizeSp,
                    dateLineHeight = dateLineHeight,
                    titleLineHeight = titleLineHeight,
                    bodyLineHeight = bodyLineHeight,
                    sourceLineHeight = sourceLineHeight,
                    pagerLineHeight = pagerLineHeight,
                    datePrefix = datePrefix,
                    datePrefixIcon = datePrefixIcon,
                    accessState = accessState,
                    emptyTitle = emptyTitle,
                    emptyBody = emptyBody,
                    lockedTitle = lockedTitle,
                    lockedBody = lockedBody,
                    tapAction = tapAction,
                    source = source,
                    tagUuid = tagUuid,
                    savedQueryUuid = savedQueryUuid,
                    notes = notes
                )
            } catch (e: Exception) {
                // The caller gets null and must handle a handoff that could not be read.
                return null
            }
        }
    }
}
