/*
 * Holds one quick-create widget preset, built from stored JSON or from per-layout defaults, and
 * turns it into a QuickCreateWidgetHandoff when no stored handoff can be used. fromJson fills
 * missing keys with the same values default uses for the singleAdd layout. toFallbackHandoff
 * combines textScale, effectiveTitle and the accent colour from QuickCreateWidgetStyle with fixed
 * sizes. It picks its colours from customBackgroundEnabled and tone.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import android.graphics.Color
import com.zenrinix.snapnote.R
import org.json.JSONObject

data class QuickCreatePreset(
    val id: String,
    val quickCreateLayout: String,
    val title: String,
    val tone: String,
    val customBackgroundEnabled: Boolean,
    val textSize: String,
    val quickCreateAction: QuickCreateAction,
    val updatedAtMs: Long,
) {
    fun effectiveTitle(context: Context): String {
        val trimmed = title.trim()
        // A blank title, or the literal "quickCreate-square", falls back to the app name. For
        // example, "  " gives app_name, while " Ideas " gives "Ideas".
        if (trimmed.isBlank() || trimmed == "quickCreate-square") {
            return context.getString(R.string.app_name)
        }
        return trimmed
    }

    fun toFallbackHandoff(context: Context): QuickCreateWidgetHandoff {
        val base = WidgetFallbackContract.base("square")
        val accent = QuickCreateWidgetStyle.resolveAccentColor(context, this)
        val isDual = quickCreateLayout == "dual"
        val isSingleVoice = quickCreateLayout == "singleVoice"
        // The singleVoice layout forces HOME_VOICE on both the card and the button, whatever
        // quickCreateAction is stored. Every other layout uses the preset's own action.
        val cardAction = if (isSingleVoice) QuickCreateAction.HOME_VOICE else quickCreateAction
        val buttonAction = if (isSingleVoice) QuickCreateAction.HOME_VOICE else quickCreateAction
        val buttonIcon = if (isSingleVoice) "graphic_eq_rounded" else "add_rounded"
        // The result keeps the accent's RGB but sets alpha to 20 of 255. For example, accent
        // 0xFF3366CC becomes 0x143366CC, a faint tint for the third button style.
        val accentSoft = Color.argb(20, Color.red(accent), Color.green(accent), Color.blue(accent))
        return QuickCreateWidgetHandoff(
            quickCreateLayout,
            effectiveTitle(context),
            accent,
            if (customBackgroundEnabled) {
                // When the custom background is on, tones listed in darkTones get the light colour
                // and all other tones get the dark one. When it is off, tone is ignored and a
                // fixed colour is used. The next two colour arguments follow the same rule.
                if (QuickCreateWidgetStyle.darkTones.contains(tone)) 0xFFF4F7F2.toInt() else 0xFF24211D.toInt()
            } else {
                0xFF202124.toInt()
            },
            if (customBackgroundEnabled) {
                if (QuickCreateWidgetStyle.darkTones.contains(tone)) 0xFFD0D8CF.toInt() else 0xFF6C645C.toInt()
            } else {
                0xFF667085.toInt()
            },
            if (customBackgroundEnabled) {
                if (QuickCreateWidgetStyle.darkTones.contains(tone)) 0xFF9BA89D.toInt() else 0xFFA1998F.toInt()
            } else {
                0xFF9AA3AF.toInt()
            },
            11f * textScale,
            12.8f * textScale,
            11.6f * textScale,
            10.8f * textScale,
            context.getString(R.string.widget_quick_create_editor_hint),
            11.6f * textScale,
            4,
            false,
            false,
            "",
            "",
            "",
            buttonIcon,
            Color.WHITE,
            14f,
            cardAction,
            buttonAction,
            QuickCreateAction.HOME_INPUT,
            QuickCreateAction.HOME_VOICE,
            "add_rounded",
            "graphic_eq_rounded",
            Color.WHITE,
            accent,
            18f,
            18f,
            base.logicalSize.widthDp,
            base.logicalSize.heightDp,
            base.preview,
            12f,
            8f,
            8f,
            10f,
            4f,
            6f,
            8f,
            22f,
            28f,
            24f,
            32f,
            QuickCreateWidgetStyle.fallbackContainerStyle(this),
            QuickCreateButtonStyle(28f, 28f, 14f, accent),
            QuickCreateButtonStyle(58f, 36f, 18f, accent),
            QuickCreateButtonStyle(58f, 36f, 18f, accentSoft),
        )
    }

    /**
     * "compact" gives 1, "large" gives 1.2, and any other value, including the default "standard",
     * gives 1.1. For example, 12.8f under "large" becomes 15.36.
     */
    val textScale: Float
        get() = when (textSize) {
            "compact" -> 1f
            "large" -> 1.2f
            else -> 1.1f
        }

    companion object {
        /**
         * Any layout other than singleVoice or dual is treated as singleAdd, both for the id and
         * for the stored layout. Only singleVoice defaults to HOME_VOICE. updatedAtMs is 0 and the
         * title is empty, so effectiveTitle shows the app name.
         */
        fun default(quickCreateLayout: String = "singleAdd"): QuickCreatePreset {
            return QuickCreatePreset(
                id = when (quickCreateLayout) {
                    "singleVoice" -> "widget-quickCreate-square-singleVoice"
                    "dual" -> "widget-quickCreate-square-dual"
                    else -> "widget-quickCreate-square-singleAdd"
                },
                quickCreateLayout = when (quickCreateLayout) {
                    "singleVoice" -> "singleVoice"
                    "dual" -> "dual"
                    else -> "singleAdd"
                },
                title = "",
                tone = "paper",
                customBackgroundEnabled = false,
                textSize = "standard",
                quickCreateAction = if (quickCreateLayout == "singleVoice") QuickCreateAction.HOME_VOICE else QuickCreateAction.HOME_INPUT,
                updatedAtMs = 0L,
            )
        }

        /**
         * Each missing key takes a default: the singleAdd id and layout, tone "paper", standard
         * text size and "homeInput". title falls back to "" through optString. The layout string
         * is not normalized here; QuickCreateWidgetStore normalizes it when matching.
         */
        fun fromJson(json: JSONObject): QuickCreatePreset {
            return QuickCreatePreset(
                id = json.optString("id", "widget-quickCreate-square-singleAdd"),
                quickCreateLayout = json.optString(
                    "quickCreateLayout",
                    "singleAdd",
                ),
                title = json.optString("title"),
                tone = json.optString("tone", "paper"),
                customBackgroundEnabled = json.optBoolean("customBackgroundEnabled", false),
                textSize = json.optString("textSize", "standard"),
                quickCreateAction = QuickCreateAction.fromStorage(json.optString("quickCreateAction", "homeInput")),
                updatedAtMs = json.optLong("updatedAtMs", 0L),
            )
        }
    }
}
