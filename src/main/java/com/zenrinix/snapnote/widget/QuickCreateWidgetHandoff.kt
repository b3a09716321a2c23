/*
 * Turns a nested JSON payload into one flat set of values that the quick-create widget draws from.
 * fromJson walks the visual, typography, content, interaction and base sections. It returns null
 * when a required object is missing, and otherwise fills each color, size, text and action, with a
 * default wherever a value is absent. Colors go through parseColor, actions through
 * QuickCreateAction.fromStorage, and the container and preview objects through their own parsers.
 * Once the handoff is built, effectiveRecentBodyMaxLines shortens the body's line limit to make
 * room for the title and date rows.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Color
import org.json.JSONObject

/**
 * Every color is a packed ARGB Int ready for drawing. Font sizes are in sp and every other measure
 * is in dp. The three QuickCreateButtonStyle values carry size, corner radius and background for
 * the single button and for each of the two dual buttons.
 */
data class QuickCreateWidgetHandoff(
    val layout: String,
    val signatureText: String,
    val signatureColor: Int,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val tertiaryTextColor: Int,
    val signatureFontSizeSp: Float,
    val recentTitleFontSizeSp: Float,
    val recentBodyFontSizeSp: Float,
    val recentDateFontSizeSp: Float,
    val dualHintText: String,
    val dualHintFontSizeSp: Float,
    val recentBodyMaxLines: Int,
    val recentVisible: Boolean,
    val recentTitleVisible: Boolean,
    val recentTitle: String,
    val recentBody: String,
    val recentDate: String,
    val buttonIcon: String,
    val buttonIconColor: Int,
    val buttonIconSizeDp: Float,
    val cardAction: QuickCreateAction,
    val buttonAction: QuickCreateAction,
    val dualPrimaryButtonAction: QuickCreateAction,
    val dualSecondaryButtonAction: QuickCreateAction,
    val dualPrimaryButtonIcon: String,
    val dualSecondaryButtonIcon: String,
    val dualPrimaryButtonIconColor: Int,
    val dualSecondaryButtonIconColor: Int,
    val dualPrimaryButtonIconSizeDp: Float,
    val dualSecondaryButtonIconSizeDp: Float,
    val logicalWidthDp: Float,
    val logicalHeightDp: Float,
    val preview: WidgetPreviewContract,
    val paddingDp: Float,
    val headerGapDp: Float,
    val dualFooterGapDp: Float,
    val trailingIconGapDp: Float,
    val recentNoteGapDp: Float,
    val recentTitleGapDp: Float,
    val recentDateGapDp: Float,
    val previewSingleButtonSizeDp: Float,
    val previewDualButtonHeightDp: Float,
    val previewRegularSingleButtonSizeDp: Float,
    val previewRegularDualButtonHeightDp: Float,
    val containerStyle: QuickCreateContainerStyle,
    val buttonStyle: QuickCreateButtonStyle,
    val dualPrimaryButtonStyle: QuickCreateButtonStyle,
    val dualSecondaryButtonStyle: QuickCreateButtonStyle,
) {
    // A visible title and a date row each take one line from the body's budget.
    fun effectiveRecentBodyMaxLines(): Int {
        // When the recent note is hidden, the configured limit is returned unchanged.
        if (!recentVisible) return recentBodyMaxLines

        // fromJson sets recentTitleVisible from a non-blank title, while the date is tested for
        // blankness here. In the two branches that subtract, a configured limit of 0 or less
        // becomes 1. When neither a title nor a date is shown, the limit passes through unchanged.
        if (recentTitleVisible && recentDate.isNotBlank()) {
            // With both a title and a date, the limit loses two lines but never drops below 1. For
            // example, 4 → 2 and 2 → 1.
            return (recentBodyMaxLines - 2).coerceAtLeast(1)
        }

        // With neither a title nor a date, the body keeps its full budget.
        if (!recentTitleVisible && recentDate.isBlank()) return recentBodyMaxLines

        // Exactly one of title or date is present here, so the limit loses one line. For example,
        // 4 → 3 and 1 → 1.
        return (recentBodyMaxLines - 1).coerceAtLeast(1)
    }

    companion object {
        /**
         * Returns null when a required section is missing. An absent or wrongly typed leaf value
         * falls back to a default instead of failing, because org.json's opt readers return null,
         * an empty string or the given fallback rather than throwing.
         */
        fun fromJson(json: JSONObject): QuickCreateWidgetHandoff? {
            // Each of these sections is required. If one is missing, no handoff is built at all
            // rather than a partial one. "base" is optional and falls back to an empty object.
            val visual = json.optJSONObject("visual") ?: return null
            // The typography section must exist, yet each font size falls back twice. It takes the
            // default when its sub-object lacks "fontSize", and the same default again when the
            // sub-object itself is missing, so a payload with no "recentTitle" entry still gets
            // 12.8 sp.
            val typography = json.optJSONObject("typography") ?: return null
            // Content carries four sub-objects: signature, layout and recentNote are required, and
            // spacing is not.
            val content = json.optJSONObject("content") ?: return null
            // The interaction section must exist, but its buttons and cardTap entries may both be
            // missing; each action then comes from QuickCreateAction.fromStorage(null).
            val interaction = json.optJSONObject("interaction") ?: return null
            // Base feeds the logical size (110 by 110 dp when absent), the padding fallback and
            // WidgetPreviewContract.fromBaseJson, so an empty object yields all of their defaults.
            val base = json.optJSONObject("base") ?: JSONObject()

            // The container object is passed whole to QuickCreateContainerStyle.fromJson and is
            // also read for padding.
            val container = visual.optJSONObject("container") ?: return null
            // The text colors object must exist, but each of its four entries falls back to its
            // own default color through parseColor.
            val textColors = visual.optJSONObject("textColors") ?: return null
            val buttonStyles = visual.optJSONObject("buttonStyles") ?: return null
            val buttonStyle = buttonStyles.optJSONObject("single") ?: return null
            // Only the single button's selected state is read; it supplies that button's
            // background, icon color and icon size.
            val buttonSelectedStyle = buttonStyle.optJSONObject("selected") ?: return null
            // A missing dual primary style becomes an empty object, so every lookup on it reaches
            // its fallback.
            val dualPrimaryStyle = buttonStyles.optJSONObject("dualPrimary") ?: JSONObject()
            // Each dual button style falls back along a chain: dual primary selected borrows the
            // single button's selected style, and dual secondary idle borrows dual primary
            // selected. A payload with only a "single" style still fills all three buttons.
            val dualPrimarySelectedStyle = dualPrimaryStyle.optJSONObject("selected") ?: buttonSelectedStyle
            val dualSecondaryStyle = buttonStyles.optJSONObject("dualSecondary") ?: JSONObject()
            val dualSecondaryIdleStyle = dualSecondaryStyle.optJSONObject("idle") ?: dualPrimarySelectedStyle

            // The signature object is required even though only its resolvedText is read, and that
            // text becomes an empty string when missing.
            val signature = content.optJSONObject("signature") ?: return null
            // Besides the kind, the layout object supplies the single trailing icon, the dual hint
            // text and the dualButtons icon list.
            val layout = content.optJSONObject("layout") ?: return null
            // A top-level "layout" string wins over content.layout.kind, and "singleAdd" is used
            // only when both are absent.
            val layoutName = json.optString("layout", layout.optString("kind", "singleAdd"))
            // A recent note without maxBodyLines gets 4 body lines, before
            // effectiveRecentBodyMaxLines trims them.
            val recentNote = content.optJSONObject("recentNote") ?: return null
            // Spacing may be absent, since every gap and preview button size read from it has its
            // own default.
            val spacing = content.optJSONObject("spacing") ?: JSONObject()
            // Without a "resolved" object, the recent note reads as hidden and empty, because
            // "visible" defaults to false.
            val recentNoteResolved = recentNote.optJSONObject("resolved") ?: JSONObject()
            val buttons = interaction.optJSONArray("buttons")
            val cardTap = interaction.optJSONObject("cardTap")
            // Button 0 feeds both the single-button action and the dual primary action, so one
            // entry serves both layouts.
            val buttonActionRaw = buttons?.optJSONObject(0)?.optString("action")
            val dualButtonPrimaryActionRaw = buttons?.optJSONObject(0)?.optString("action")
            // Button 1 feeds only the dual secondary action; with fewer than two entries in the
            // array it reads null.
            val dualButtonSecondaryActionRaw = buttons?.optJSONObject(1)?.optString("action")
            // The dual buttons take their icons by index from this array. The first defaults to
            // add_rounded and the second to graphic_eq_rounded when the array, the entry or its
            // "icon" key is missing.
            val dualButtons = layout.optJSONArray("dualButtons")
            // Unlike the dual sizes, the single button's size object is required, because the dual
            // size chain starts from it.
            val buttonSize = buttonStyle.optJSONObject("size") ?: return null
            // Sizes follow the same chain: single, then dual primary, then dual secondary.
            val dualPrimarySize = dualPrimaryStyle.optJSONObject("size") ?: buttonSize
            val dualSecondarySize = dualSecondaryStyle.optJSONObject("size") ?: dualPrimarySize

            // A JSON null read through optString comes back as the text "null", so it is treated
            // like a blank value. The default icon then depends on the layout name.
            val normalizedSingleTrailingIcon = layout.optString("singleTrailingIcon", "")
                .takeUnless { it.isBlank() || it == "null" }
                ?: if (layoutName == "singleVoice") {
                    "graphic_eq_rounded"
                } else {
                    "add_rounded"
                }

            // recentTitleVisible comes from a non-blank title, not from a flag. Icon sizes default
            // to half the button height, for example 28 → 14 dp. Corner radii default to half the
            // height, which gives a pill shape. Padding takes the container's value, then the
            // base's, then 12. The dual footer gap falls back to headerGap.
            return QuickCreateWidgetHandoff(
                layout = layoutName,
                signatureText = signature.optString("resolvedText"),
                signatureColor = parseColor(textColors.optString("signature"), 0xFF00C261.toInt()),
                primaryTextColor = parseColor(textColors.optString("primary"), 0xFF202124.toInt()),
                secondaryTextColor = parseColor(textColors.optString("secondary"), 0xFF667085.toInt()),
                tertiaryTextColor = parseColor(textColors.optString("tertiary"), 0xFF9AA3AF.toInt()),
                signatureFontSizeSp = typography.optJSONObject("signature")?.optDouble("fontSize", 11.0)?.toFloat() ?: 11f,
                recentTitleFontSizeSp = typography.optJSONObject("recentTitle")?.optDouble("fontSize", 12.8)?.toFloat() ?: 12.8f,
                recentBodyFontSizeSp = typography.optJSONObject("recentBody")?.optDouble("fontSize", 11.6)?.toFloat() ?: 11.6f,
                recentDateFontSizeSp = typography.optJSONObject("recentDate")?.optDouble("fontSize", 10.8)?.toFloat() ?: 10.8f,
                dualHintText = layout.optString("dualHintText"),
                dualHintFontSizeSp = typography.optJSONObject("dualHint")?.optDouble("fontSize", 11.6)?.toFloat() ?: 11.6f,
                recentBodyMaxLines = recentNote.optInt("maxBodyLines", 4),
                recentVisible = recentNoteResolved.optBoolean("visible", false),
                recentTitleVisible = recentNoteResolved.optString("title").isNotBlank(),
                recentTitle = recentNoteResolved.optString("title"),
                recentBody = recentNoteResolved.optString("body"),
                recentDate = recentNoteResolved.optString("dateText"),
                buttonIcon = normalizedSingleTrailingIcon,
                buttonIconColor = parseColor(buttonSelectedStyle.optString("iconColor"), Color.WHITE),
                buttonIconSizeDp = buttonSelectedStyle.optDouble("iconSize", buttonSize.optDouble("height", 28.0) * 0.5).toFloat(),
                cardAction = QuickCreateAction.fromStorage(cardTap?.optString("action")),
                buttonAction = QuickCreateAction.fromStorage(buttonActionRaw),
                dualPrimaryButtonAction = QuickCreateAction.fromStorage(dualButtonPrimaryActionRaw),
                dualSecondaryButtonAction = QuickCreateAction.fromStorage(dualButtonSecondaryActionRaw),
                dualPrimaryButtonIcon = dualButtons?.optJSONObject(0)?.optString("icon", "add_rounded") ?: "add_rounded",
                dualSecondaryButtonIcon = dualButtons?.optJSONObject(1)?.optString("icon", "graphic_eq_rounded") ?: "graphic_eq_rounded",
                dualPrimaryButtonIconColor = parseColor(dualPrimarySelectedStyle.optString("iconColor"), Color.WHITE),
                dualSecondaryButtonIconColor = parseColor(dualSecondaryIdleStyle.optString("iconColor"), 0xFF00C261.toInt()),
                dualPrimaryButtonIconSizeDp = dualPrimarySelectedStyle.optDouble("iconSize", dualPrimarySize.optDouble("height", 36.0) * 0.5).toFloat(),
                dualSecondaryButtonIconSizeDp = dualSecondaryIdleStyle.optDouble("iconSize", dualSecondarySize.optDouble("height", 36.0) * 0.5).toFloat(),
                logicalWidthDp = base.optDouble("logicalWidthDp", 110.0).toFloat(),
                logicalHeightDp = base.optDouble("logicalHeightDp", 110.0).toFloat(),
                preview = WidgetPreviewContract.fromBaseJson(base),
                paddingDp = container.optDouble("padding", base.optDouble("padding", 12.0)).toFloat(),
                headerGapDp = spacing.optDouble("headerGap", 8.0).toFloat(),
                dualFooterGapDp = spacing.optDouble("dualFooterGap", spacing.optDouble("headerGap", 8.0)).toFloat(),
                trailingIconGapDp = spacing.optDouble("trailingIconGap", 10.0).toFloat(),
                recentNoteGapDp = spacing.optDouble("recentNoteGap", 4.0).toFloat(),
                recentTitleGapDp = spacing.optDouble("recentTitleGap", 6.0).toFloat(),
                recentDateGapDp = spacing.optDouble("recentDateGap", 8.0).toFloat(),
                previewSingleButtonSizeDp = spacing.optDouble("previewSingleButtonSize", 22.0).toFloat(),
                previewDualButtonHeightDp = spacing.optDouble("previewDualButtonHeight", 28.0).toFloat(),
                previewRegularSingleButtonSizeDp = spacing.optDouble("previewRegularSingleButtonSize", 24.0).toFloat(),
                previewRegularDualButtonHeightDp = spacing.optDouble("previewRegularDualButtonHeight", 32.0).toFloat(),
                containerStyle = QuickCreateContainerStyle.fromJson(container),
                buttonStyle = QuickCreateButtonStyle(
                    widthDp = buttonSize.optDouble("width", 28.0).toFloat(),
                    heightDp = buttonSize.optDouble("height", 28.0).toFloat(),
                    cornerRadiusDp = buttonStyle.optDouble("cornerRadius", buttonSize.optDouble("height", 28.0) / 2).toFloat(),
                    backgroundColor = parseColor(buttonSelectedStyle.optString("backgroundColor"), 0xFF00C261.toInt()),
                ),
                dualPrimaryButtonStyle = QuickCreateButtonStyle(
                    widthDp = dualPrimarySize.optDouble("width", 58.0).toFloat(),
                    heightDp = dualPrimarySize.optDouble("height", 36.0).toFloat(),
                    cornerRadiusDp = dualPrimaryStyle.optDouble("cornerRadius", dualPrimarySize.optDouble("height", 36.0) / 2).toFloat(),
                    backgroundColor = parseColor(dualPrimarySelectedStyle.optString("backgroundColor"), 0xFF00C261.toInt()),
                ),
                dualSecondaryButtonStyle = QuickCreateButtonStyle(
                    widthDp = dualSecondarySize.optDouble("width", 58.0).toFloat(),
                    heightDp = dualSecondarySize.optDouble("height", 36.0).toFloat(),
                    cornerRadiusDp = dualSecondaryStyle.optDouble("cornerRadius", dualSecondarySize.optDouble("height", 36.0) / 2).toFloat(),
                    backgroundColor = parseColor(dualSecondaryIdleStyle.optString("backgroundColor"), 0x1400C261),
                ),
            )
        }

        /**
         * Any blank, null or unparsable color string yields the fallback instead of throwing, so
         * one bad color never fails the whole handoff.
         */
        private fun parseColor(value: String?, fallback: Int): Int {
            // A key missing from its object arrives from optString as an empty string and returns
            // here without reaching the parser.
            if (value.isNullOrBlank()) return fallback
            return try {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names. It throws on
                // anything else, and that exception is caught below.
                Color.parseColor(value)
            } catch (e: Exception) {
                fallback
            }
        }
    }
}
