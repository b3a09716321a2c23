/*
 * Selects the rectangle-sized month calendar variant of the shared stats provider.
 */
package com.zenrinix.snapnote.widget

class StatsMonthCalendarWidgetProvider : StatsWidgetProvider() {
    override val widgetSize: String = "rectangle"
    override val statsVariant: String = "monthCalendar"
}
