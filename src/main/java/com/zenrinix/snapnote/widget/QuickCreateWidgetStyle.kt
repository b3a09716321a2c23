/*
 * Derives the quick-create widget's container style and accent from a preset's tone, and renders
 * the widget's card and button bitmaps. fallbackContainerStyle picks gradient or solid from the
 * preset's background flag, and switches two of its colors on whether the tone is in DARK_TONES.
 * createCardBitmap hands a container style to WidgetDecorationBitmaps, while
 * createActionButtonBitmap paints a button directly on a Canvas.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.roundToInt

/**
 * Colors and bitmaps of the quick-create widget; tones follow the stats widget's palette.
 */
internal object QuickCreateWidgetStyle {
    /** Tones whose background is dark. */
    val darkTones: Set<String> get() = DARK_TONES

    /**
     * The accent depends only on the preset's tone.
     */
    fun resolveAccentColor(context: Context, preset: QuickCreatePreset): Int = accentColor(preset.tone)

    /**
     * The arguments are positional, so their order must match QuickCreateContainerStyle's
     * constructor exactly.
     */
    fun fallbackContainerStyle(preset: QuickCreatePreset): QuickCreateContainerStyle {
        val useGradient = preset.customBackgroundEnabled
        val isDark = preset.tone in DARK_TONES
        return QuickCreateContainerStyle(
            if (useGradient) "gradient" else "solid",
            Color.WHITE,
            gradientColors(preset.tone),
            -0.95f,
            -0.75f,
            0.85f,
            1.0f,
            if (useGradient) (if (isDark) 0x1AFFFFFF else 0x143B3025) else 0xFFE8EAED.toInt(),
            1.0f,
            20.4f,
            if (isDark) 0x29000000 else 0x14000000,
            16f,
            0f,
            7f,
        )
    }

    /** The card behind the widget: a gradient only in gradient mode, else the flat background. */
    fun createCardBitmap(style: QuickCreateContainerStyle, widthPx: Int, heightPx: Int, referenceWidthDp: Float): Bitmap =
        WidgetDecorationBitmaps.card(
            WidgetDecorationBitmaps.Card(
                background = style.backgroundColor,
                gradient = if (style.backgroundMode == "gradient") style.gradientColors else emptyList(),
                border = style.borderColor,
                borderWidthDp = style.borderWidthDp,
                radiusDp = style.cornerRadiusDp,
                logicalWidthDp = referenceWidthDp,
            ),
            widthPx,
            heightPx,
        )

    /** A rounded button in the style's color with its icon drawn in the middle: a plus, or bars for voice. */
    fun createActionButtonBitmap(style: QuickCreateButtonStyle, iconName: String, iconSizeDp: Float, iconColor: Int, density: Float): Bitmap {
        // Pixel sizes are rounded and kept at 1 or more, because Bitmap.createBitmap rejects a
        // zero dimension. For example, 28 dp at density 2.625 gives 73.5, which rounds to 74 px.
        val widthPx = (style.widthDp * density).roundToInt().coerceAtLeast(1)
        val heightPx = (style.heightDp * density).roundToInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = style.backgroundColor }
        val radius = style.cornerRadiusDp * density
        canvas.drawRoundRect(RectF(0f, 0f, widthPx.toFloat(), heightPx.toFloat()), radius, radius, paint)
        paint.apply {
            color = iconColor
            // The stroke is an eighth of the icon size. For example, a 14 dp icon at density 2 is
            // 28 px, which gives a 3.5 px stroke.
            strokeWidth = iconSizeDp * density / 8f
            strokeCap = Paint.Cap.ROUND
        }
        // Each stroke's half-length is 35% of the icon size in pixels. A 28 px icon gives 9.8 px,
        // so the plus spans 19.6 px, inside the icon's box.
        val half = iconSizeDp * density / 2f * 0.7f
        val cx = widthPx / 2f
        val cy = heightPx / 2f
        // Names starting with graphic_eq draw five vertical bars; every other name, including
        // unknown ones, draws a plus.
        if (iconName.startsWith("graphic_eq")) {
            listOf(0.4f, 0.9f, 0.6f, 1f, 0.5f).forEachIndexed { i, scale ->
                val x = cx + (i - 2) * half / 2f
                canvas.drawLine(x, cy - half * scale, x, cy + half * scale, paint)
            }
        } else {
            canvas.drawLine(cx - half, cy, cx + half, cy, paint)
            canvas.drawLine(cx, cy - half, cx, cy + half, paint)
        }
        return bitmap
    }
}
