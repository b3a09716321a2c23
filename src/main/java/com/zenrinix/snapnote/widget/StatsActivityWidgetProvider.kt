/*
 * Selects the activity variant at rectangle size; StatsWidgetProvider does the rest.
 */
package com.zenrinix.snapnote.widget

/**
 * Rectangle activity (heat map) widget.
 */
class StatsActivityWidgetProvider : StatsWidgetProvider() {
    override val statsVariant: String = "activity"
    override val widgetSize: String = "rectangle"
}
