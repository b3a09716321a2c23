package com.zenrinix.snapnote.widget

class TodoQuadrantsWidgetProvider : TodoWidgetProvider() {
    override val widgetSize: String = "extraLarge"
}
