/*
 * Keeps rendered widget bitmaps for square card backgrounds and action buttons in one shared LRU
 * cache. Each lookup builds a data-class key from every rendering input and returns the cached
 * bitmap on a hit. On a miss, QuickCreateWidgetStyle renders the bitmap and it is stored before
 * being returned.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Bitmap
import android.util.LruCache

internal object QuickCreateBitmapCache {
    private val cache = object : LruCache<Any, Bitmap>(4 * 1024 * 1024) {
        // Because sizeOf counts bytes, the 4 * 1024 * 1024 limit is a byte budget, and a single
        // bitmap larger than that is evicted right after it is put.
        override fun sizeOf(key: Any, value: Bitmap): Int = value.allocationByteCount
    }

    fun background(style: QuickCreateContainerStyle, pixels: Int, referenceWidthDp: Float): Bitmap {
        val key = BackgroundKey(style, pixels, referenceWidthDp)
        return cache.get(key)
            ?: QuickCreateWidgetStyle.createCardBitmap(style, pixels, pixels, referenceWidthDp)
                .also { cache.put(key, it) }
    }

    fun button(
        spec: QuickCreateButtonStyle,
        icon: String,
        iconSizeDp: Float,
        iconColor: Int,
        density: Float
    ): Bitmap {
        val key = ButtonKey(spec, icon, iconSizeDp, iconColor, density)
        return cache.get(key)
            ?: QuickCreateWidgetStyle.createActionButtonBitmap(spec, icon, iconSizeDp, iconColor, density)
                .also { cache.put(key, it) }
    }

    data class BackgroundKey(
        val style: QuickCreateContainerStyle,
        val pixels: Int,
        val referenceWidthDp: Float
    )

    data class ButtonKey(
        val style: QuickCreateButtonStyle,
        val icon: String,
        val iconSizeDp: Float,
        val color: Int,
        val density: Float
    )
}
