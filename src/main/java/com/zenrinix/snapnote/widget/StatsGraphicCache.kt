/*
 * Memoizes graphic-layer bitmaps from StatsWidgetRenderer, keyed by handoff, pixel size and
 * reference dp size; a miss renders and stores the bitmap, while a hit returns the same Bitmap
 * instance.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Bitmap
import android.util.LruCache

internal object StatsGraphicCache {
    /**
     * The limit is 8,388,608 bytes, because sizeOf counts each bitmap by its allocationByteCount;
     * least recently used entries are evicted once the total goes past it.
     */
    private val cache = object : LruCache<Key, Bitmap>(8 * 1024 * 1024) {
        override fun sizeOf(key: Key, value: Bitmap): Int = value.allocationByteCount
    }

    fun graphics(
        handoff: StatsWidgetHandoff,
        width: Int,
        height: Int,
        referenceWidthDp: Float,
        referenceHeightDp: Float
    ): Bitmap {
        val key = Key(handoff, width, height, referenceWidthDp, referenceHeightDp)
        cache.get(key)?.let { return it }
        return StatsWidgetRenderer.renderGraphicLayer(
            handoff,
            width,
            height,
            referenceWidthDp,
            referenceHeightDp
        ).also { cache.put(key, it) }
    }

    data class Key(
        val handoff: StatsWidgetHandoff,
        val width: Int,
        val height: Int,
        val referenceWidthDp: Float,
        val referenceHeightDp: Float
    )
}
