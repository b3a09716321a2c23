/*
 * Works out the on-screen frame for a widget card preview. fromPreview builds a logical card size
 * from the device's screen configuration and the preview's row count and aspect ratio. It then
 * passes that size to fit, which scales it by one factor to the largest size that fits the
 * available area. Non-finite or non-positive inputs are replaced before any division.
 */
package com.zenrinix.snapnote.widget

import android.content.Context

/**
 * Host-driven size standard for AppWidget preview/config surfaces.
 *
 * The frame keeps the card's logical dp proportions and scales them uniformly
 * to fit the available area.
 */
data class WidgetHostFrame(
    val widthDp: Float,
    val heightDp: Float,
    val scale: Float,
    val referenceWidthDp: Float,
    val referenceHeightDp: Float
) {
    companion object {
        fun fit(
            availableWidthDp: Float,
            availableHeightDp: Float,
            logicalWidthDp: Float,
            logicalHeightDp: Float
        ): WidgetHostFrame {
            // Invalid logical sizes fall back to 1 dp, so the divisions below never divide by zero
            // or produce NaN.
            val safeWidth = logicalWidthDp.takeIf { it.isFinite() && it > 0f } ?: 1f
            val safeHeight = logicalHeightDp.takeIf { it.isFinite() && it > 0f } ?: 1f
            // An invalid available size falls back to the logical size, which makes the ratio on
            // that axis exactly 1.
            val safeAvailableWidth = availableWidthDp.takeIf { it.isFinite() && it > 0f } ?: safeWidth
            val safeAvailableHeight = availableHeightDp.takeIf { it.isFinite() && it > 0f } ?: safeHeight
            // The smaller ratio keeps the card inside both bounds: a 300x150 card in a 600x200
            // area gives min(2, 1.33) = 1.33, so the frame is 400x200.
            val scale = minOf(
                safeAvailableWidth / safeWidth,
                safeAvailableHeight / safeHeight
            )
            return WidgetHostFrame(
                widthDp = safeWidth * scale,
                heightDp = safeHeight * scale,
                scale = scale,
                referenceWidthDp = safeWidth,
                referenceHeightDp = safeHeight
            )
        }

        fun fromPreview(
            context: Context,
            availableWidthDp: Float,
            availableHeightDp: Float,
            preview: WidgetPreviewContract
        ): WidgetHostFrame {
            val configuration = context.resources.configuration
            val screenWidthDp = configuration.screenWidthDp
                .toFloat()
                .coerceAtLeast(1f)
            val screenHeightDp = configuration.screenHeightDp
                .toFloat()
                .coerceAtLeast(1f)
            val shortestDp = minOf(screenWidthDp, screenHeightDp)
            val longestDp = maxOf(screenWidthDp, screenHeightDp)
            // The shorter screen side decides the device class, so rotating the device does not
            // change it.
            val isTablet = shortestDp >= 600f || (shortestDp >= 580f && longestDp >= 900f)
            val isLandscape = screenWidthDp > screenHeightDp
            // Scale relative to a reference screen width, chosen by device class and orientation.
            val hostDensityScale = when {
                isTablet && isLandscape -> minOf(screenWidthDp / 1024f, 1f)
                // For example, a phone 411 dp wide gives min(1.14, 1.05) = 1.05, and one 320 dp
                // wide gives 0.89.
                isTablet -> minOf(screenWidthDp / 600f, 1.1f)
                else -> minOf(screenWidthDp / 360f, 1.05f)
            }.coerceAtLeast(0.01f)

            // Height comes from square-cell rows plus padding; width follows the
            // aspect ratio, capped by a fixed maximum and the scaled screen width.
            val maxCellDp = 74f
            val maxWidthDp = 340f
            // Two rows give 2 * 74 + 12 = 160 dp; this height reaches fit unchanged.
            val physicalBaseHeightDp = preview.gridRows * maxCellDp + 12f
            // On a 360 dp phone the scale is 1, so this gives 340 dp; on narrower screens the
            // division pushes the limit back up.
            val physicalMaxWidthDp =
                screenWidthDp / hostDensityScale - 20f
            // With aspect ratio 2 and two rows, 2 * 160 = 320 dp, under both caps, so the width is
            // 320.
            val baseWidthDp = minOf(
                maxWidthDp,
                minOf(
                    physicalMaxWidthDp,
                    preview.aspectRatio * physicalBaseHeightDp
                )
            ).coerceAtLeast(1f)
            return fit(availableWidthDp, availableHeightDp, baseWidthDp, physicalBaseHeightDp)
        }
    }
}
