package com.zenrinix.snapnote.widget

/**
 * Square size; quadrants appear only when its preset selects the quadrant layout.
 */
class TodoSquareWidgetProvider : TodoWidgetProvider() {
    override val widgetSize: String = "square"
}
