package com.zenrinix.snapnote.widget

/**
 * An axis label placed at [fraction] (0 to 1) of its row.
 */
data class StatsAxisLabel(val text: String, val fraction: Float)
