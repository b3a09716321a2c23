/*
 * Maps a widget's logical design in dp onto a canvas of actual size. One uniform scale, the
 * smaller of the width and height ratios, fits the whole design inside the canvas. The leftover
 * space is split evenly to center a frame, and x and y offset scaled dp from that frame's top-left
 * corner.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint

data class WidgetCanvasMetrics(
    val width: Float,
    val height: Float,
    val logicalWidthDp: Float,
    val logicalHeightDp: Float,
) {
    /**
     * Example: a 220 by 110 canvas for a 110 by 110 design gives scale min(2, 1) = 1, a 110 by 110
     * frame, and frameLeft = (220 - 110) / 2 = 55.
     */
    val layoutScale: Float = minOf(width / logicalWidthDp, height / logicalHeightDp)
    val frameWidth: Float = logicalWidthDp * layoutScale
    val frameHeight: Float = logicalHeightDp * layoutScale
    val frameLeft: Float = (width - frameWidth) / 2f
    val frameTop: Float = (height - frameHeight) / 2f
    val frameRight: Float = frameLeft + frameWidth
    val frameBottom: Float = frameTop + frameHeight
    val frame: RectF = RectF(frameLeft, frameTop, frameRight, frameBottom)
    val container: RectF = RectF(0f, 0f, width, height)

    private val textScale: Float = layoutScale

    fun s(dp: Float): Float = dp * layoutScale

    fun sy(dp: Float): Float = dp * layoutScale

    fun text(sp: Float): Float = sp * textScale * FONT_SIZE_CORRECTION

    fun x(dp: Float): Float = frameLeft + s(dp)

    fun y(dp: Float): Float = frameTop + sy(dp)

    fun lineHeight(paint: TextPaint): Float =
        paint.fontMetrics.descent - paint.fontMetrics.ascent

    /**
     * Builds a fresh paint on each call, so the result depends only on sp and the scale.
     */
    fun lineHeightForSp(sp: Float): Float =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = text(sp)
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }.let(::lineHeight)

    companion object {
        private const val FONT_SIZE_CORRECTION = 0.92f
    }
}
