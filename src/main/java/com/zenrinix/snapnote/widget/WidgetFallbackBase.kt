/*
 * Holds a normalized size name with its layout and preview data, as built by base.
 */
package com.zenrinix.snapnote.widget

data class WidgetFallbackBase(
    val size: String,
    val isCompact: Boolean,
    val logicalSize: WidgetLogicalSize,
    val preview: WidgetPreviewContract,
)
