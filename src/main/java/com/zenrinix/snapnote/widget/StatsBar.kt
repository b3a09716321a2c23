/*
 * Holds one bar's ratio and its color as an immutable pair.
 */
package com.zenrinix.snapnote.widget

data class StatsBar(val ratio: Float, val color: Int)
