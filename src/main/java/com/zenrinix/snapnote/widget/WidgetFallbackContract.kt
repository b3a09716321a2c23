/*
 * Turns a raw size name into one of four canonical sizes and derives each size's fixed dp
 * dimensions and preview settings. Both logicalSize and base go through normalizeSize, so any
 * unrecognized name gets the square values.
 */
package com.zenrinix.snapnote.widget

object WidgetFallbackContract {
    fun normalizeSize(raw: String): String =
        when (raw) {
            "large" ->
                "large"
            "extraLarge" ->
                "extraLarge"
            "rectangle" ->
                "rectangle"
            else ->
                "square"
        }

    fun logicalSize(size: String): WidgetLogicalSize =
        when (normalizeSize(size)) {
            "large" ->
                WidgetLogicalSize(widthDp = 250f, heightDp = 180f)
            "rectangle" ->
                WidgetLogicalSize(widthDp = 250f, heightDp = 110f)
            "extraLarge" ->
                WidgetLogicalSize(widthDp = 250f, heightDp = 250f)
            else ->
                WidgetLogicalSize(widthDp = 110f, heightDp = 110f)
        }

    fun base(size: String): WidgetFallbackBase {
        val normalized = normalizeSize(size)
        // Only square counts as compact.
        val isCompact = normalized == "square"
        val logicalSize = logicalSize(normalized)
        val preview =
            WidgetPreviewContract.fallback(
                compact = isCompact,
                aspectRatio =
                    when (normalized) {
                        "rectangle" -> 2f
                        "large" -> 4f / 3f
                        else -> 1f
                    },
                gridRows =
                    when (normalized) {
                        "extraLarge" -> 4
                        "large" -> 3
                        else -> 2
                    },
            )
        return WidgetFallbackBase(
            size = normalized,
            isCompact = isCompact,
            logicalSize = logicalSize,
            preview = preview,
        )
    }
}
