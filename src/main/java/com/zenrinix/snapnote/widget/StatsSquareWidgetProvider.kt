/*
 * Stats widget receiver for the square size with the activity variant.
 */
package com.zenrinix.snapnote.widget

class StatsSquareWidgetProvider : StatsWidgetProvider() {
    override val statsVariant: String = "activity"
    override val widgetSize: String = "square"
}
