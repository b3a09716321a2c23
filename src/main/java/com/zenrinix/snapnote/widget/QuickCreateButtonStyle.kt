/*
 * Sets a quick-create button's size and corner radius in dp, and its fill color.
 */
package com.zenrinix.snapnote.widget

data class QuickCreateButtonStyle(
    val widthDp: Float,
    val heightDp: Float,
    val cornerRadiusDp: Float,
    val backgroundColor: Int
)
