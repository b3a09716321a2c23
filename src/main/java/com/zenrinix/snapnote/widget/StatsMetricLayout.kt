/*
 * Holds one metric's alignment strings and its width and height factors; each factor defaults to
 * 1.
 */
package com.zenrinix.snapnote.widget

data class StatsMetricLayout(
    val crossAxis: String = "start",
    val mainAxis: String = "center",
    val valueWidthFactor: Float = 1f,
    val labelWidthFactor: Float = 1f,
    val valueAlign: String = "start",
    val labelAlign: String = "start",
    val blockHeightFactor: Float = 1f
)
