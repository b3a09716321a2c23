/*
 * Pairs one metric's display value and label with its layout settings.
 */
package com.zenrinix.snapnote.widget

data class StatsMetric(
    val value: String,
    val label: String,
    val layout: StatsMetricLayout = StatsMetricLayout()
)
