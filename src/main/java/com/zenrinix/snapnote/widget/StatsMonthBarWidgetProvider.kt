/*
 * Selects the monthBar stats variant at the rectangle size on the shared stats widget provider.
 */
package com.zenrinix.snapnote.widget

class StatsMonthBarWidgetProvider : StatsWidgetProvider() {
    override val statsVariant: String = "monthBar"

    override val widgetSize: String = "rectangle"
}
