/*
 * Pairs a text label with a fractional column offset and an anchor string.
 */
package com.zenrinix.snapnote.widget

data class MonthAnchor(
    val label: String,
    val offsetColumns: Float,
    val anchor: String
)
