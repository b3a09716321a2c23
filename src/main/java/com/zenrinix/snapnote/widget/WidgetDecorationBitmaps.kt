/*
 * Draws widget decorations (rounded cards, checkboxes, pager pills with arrows and a round add
 * button) onto Canvas bitmaps and keeps them in one shared LRU cache. Each public method turns its
 * inputs into a data-class key and hands it to get, which returns the cached bitmap or runs the
 * matching render function and stores the result. Because keys compare by value, equal specs
 * return the same Bitmap instance, so a returned bitmap is shared by every caller that asks for
 * that spec.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.LruCache
import kotlin.math.max
import kotlin.math.roundToInt

object WidgetDecorationBitmaps {

    // 8 MB cache, sized by each bitmap's allocation.
    private val cache = object : LruCache<Any, Bitmap>(8 * 1024 * 1024) {
        // sizeOf returns bytes, so the 8 MB limit is counted in bytes; a 512x512 ARGB_8888 card
        // uses about 1,048,576 bytes, so roughly eight such cards fit before eviction.
        override fun sizeOf(key: Any, value: Bitmap): Int = value.allocationByteCount
    }

    /**
     * When gradient has two or more colors it replaces background; logicalWidthDp is the width the
     * dp values refer to, used to convert them to pixels of the rendered bitmap.
     */
    data class Card(
        val background: Int,
        val gradient: List<Int>,
        val border: Int,
        val borderWidthDp: Float,
        val radiusDp: Float,
        val logicalWidthDp: Float,
    )

    /**
     * All factors are fractions of the box: border width of the 64 px bitmap, the rest of the
     * inset rect's width or height.
     */
    data class Checkbox(
        val color: Int,
        val checked: Boolean,
        val checkColor: Int,
        val cornerRadiusFactor: Float,
        val borderWidthFactor: Float,
        val checkStartXFactor: Float,
        val checkMidXFactor: Float,
        val checkEndXFactor: Float,
        val checkYInsetFactor: Float,
        val checkStrokeWidthFactor: Float,
    )

    /**
     * direction 0 gives a wide pill with no arrow, a negative value a left arrow and a positive
     * value a right arrow.
     */
    data class PagerControl(val fill: Int, val stroke: Int, val glyph: Int, val direction: Int)

    data class AddControl(val fill: Int, val glyph: Int)

    fun checkbox(spec: Checkbox): Bitmap =
        get(spec) { renderCheckbox(spec) }

    fun addControl(fill: Int, glyph: Int): Bitmap =
        get(AddControl(fill, glyph)) { renderAddControl(fill, glyph) }

    /**
     * Holds the scaled pixel size next to the spec, so one Card rendered at two sizes is cached
     * twice.
     */
    data class CardKey(val spec: Card, val width: Int, val height: Int)

    fun card(spec: Card, widthPx: Int, heightPx: Int): Bitmap {
        // Scale down so the longest edge is at most 512 px; the cache is keyed by the scaled size.
        val maxEdge = 512
        /**
         * coerceAtLeast(1) keeps the division below from dividing by zero for a 0x0 request.
         */
        val longest = max(widthPx, heightPx).coerceAtLeast(1)
        /**
         * Only shrinks: 1024x300 gives scale 0.5 and a 512x150 bitmap, while 200x100 gives 2.56,
         * clamped to 1.
         */
        val scale = (maxEdge.toFloat() / longest).coerceAtMost(1f)
        /**
         * A very thin request such as 2000x1 scales the height to 0.256, which rounds to 0; the
         * floor of 1 keeps createBitmap from getting a zero size.
         */
        val sw = (widthPx * scale).roundToInt().coerceAtLeast(1)
        val sh = (heightPx * scale).roundToInt().coerceAtLeast(1)
        val key = CardKey(spec, sw, sh)
        return get(key) { renderCard(spec, sw, sh) }
    }

    fun pagerControl(spec: PagerControl): Bitmap =
        get(spec) { renderPagerControl(spec) }

    private fun renderCard(spec: Card, w: Int, h: Int): Bitmap {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Derived from the scaled width, so border and radius shrink with the bitmap; a 512 px
        // bitmap for 256 dp gives 2 px per dp.
        val pxPerDp = w.toFloat() / spec.logicalWidthDp.coerceAtLeast(1f)
        val stroke = spec.borderWidthDp * pxPerDp
        // The stroke is centered on the rect edge, so insetting by half its width keeps the whole
        // border inside the bitmap.
        val inset = stroke / 2f
        val rect = RectF(inset, inset, w - inset, h - inset)
        val radiusPx = spec.radiusDp * pxPerDp

        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        if (spec.gradient.size >= 2) {
            // Runs corner to corner from top-left to bottom-right; the null positions spread the
            // colors evenly.
            fill.shader = LinearGradient(
                0f, 0f, w.toFloat(), h.toFloat(),
                spec.gradient.toIntArray(), null, Shader.TileMode.CLAMP,
            )
        } else {
            fill.color = spec.background
        }
        canvas.drawRoundRect(rect, radiusPx, radiusPx, fill)

        // A border width of zero or less draws no outline at all.
        if (stroke > 0f) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = stroke
                color = spec.border
            }
            canvas.drawRoundRect(rect, radiusPx, radiusPx, border)
        }
        return bmp
    }

    private fun renderCheckbox(spec: Checkbox): Bitmap {
        val size = 64
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // At least 1 px; a factor of 0.1 gives 6.4 px and an inset of 3.2.
        val stroke = max(1f, spec.borderWidthFactor * size)
        val inset = stroke / 2f
        val rect = RectF(inset, inset, size - inset, size - inset)

        val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = spec.color
            // Checked boxes are filled solid and unchecked ones only outlined.
            style = if (spec.checked) Paint.Style.FILL else Paint.Style.STROKE
            strokeWidth = stroke
        }
        canvas.drawRoundRect(rect, rect.width() * spec.cornerRadiusFactor, rect.width() * spec.cornerRadiusFactor, boxPaint)

        if (spec.checked) {
            val check = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = spec.checkColor
                style = Paint.Style.STROKE
                strokeWidth = max(1f, rect.width() * spec.checkStrokeWidthFactor)
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            val path = Path().apply {
                // The check starts at mid-height, drops to a low point and rises toward the top;
                // the end x is measured in from the right edge.
                moveTo(rect.left + rect.width() * spec.checkStartXFactor, rect.centerY())
                lineTo(rect.left + rect.width() * spec.checkMidXFactor, rect.bottom - rect.height() * spec.checkYInsetFactor)
                lineTo(rect.right - rect.width() * spec.checkEndXFactor, rect.top + rect.height() * spec.checkYInsetFactor)
            }
            canvas.drawPath(path, check)
        }
        return bmp
    }

    private fun renderPagerControl(spec: PagerControl): Bitmap {
        val w = if (spec.direction == 0) 112 else 64
        val h = 64
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // The 1 px inset keeps the 2 px stroke inside the bitmap, and a radius of 31 is half the
        // 62 px rect height, so the ends are semicircles.
        val rect = RectF(1f, 1f, w - 1f, h - 1f)
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = spec.fill }
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = spec.stroke
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        canvas.drawRoundRect(rect, 31f, 31f, fill)
        canvas.drawRoundRect(rect, 31f, 31f, stroke)

        if (spec.direction != 0) {
            val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = spec.glyph
                style = Paint.Style.STROKE
                strokeWidth = 5f
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            val path = Path().apply {
                // Chevron spans y 21 to 43 around the center 32 of the 64 px square; the tip sits
                // at 27 for left and at 37 for right.
                val tipX = if (spec.direction < 0) 27f else 37f
                val bodyX = if (spec.direction < 0) 37f else 27f
                moveTo(bodyX, 21f)
                lineTo(tipX, 32f)
                lineTo(bodyX, 43f)
            }
            canvas.drawPath(path, arrowPaint)
        }
        return bmp
    }

    private fun renderAddControl(fill: Int, glyph: Int): Bitmap {
        val size = 64
        val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fill }
        // The circle fills the whole 64 px bitmap; the same paint then draws the plus sign, two 24
        // px lines crossing at the center.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.apply {
            color = glyph
            strokeWidth = 4f
            strokeCap = Paint.Cap.ROUND
        }
        canvas.drawLine(20f, 32f, 44f, 32f, paint)
        canvas.drawLine(32f, 20f, 32f, 44f, paint)
        return bmp
    }

    /**
     * Inline so the render lambda is not allocated; the lookup relies on the key's equals and
     * hashCode, which the data classes supply.
     */
    private inline fun get(key: Any, render: () -> Bitmap): Bitmap {
        cache.get(key)?.let { return it }
        val bmp = render()
        cache.put(key, bmp)
        return bmp
    }
}
