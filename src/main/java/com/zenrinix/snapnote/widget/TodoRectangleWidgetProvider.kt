package com.zenrinix.snapnote.widget

class TodoRectangleWidgetProvider : TodoWidgetProvider() {
    override val widgetSize: String = "rectangle"
}
