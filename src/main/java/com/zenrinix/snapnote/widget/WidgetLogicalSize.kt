package com.zenrinix.snapnote.widget

/**
 * Logical size of a widget card, in dp.
 */
data class WidgetLogicalSize(
    val widthDp: Float,
    val heightDp: Float
)
