package com.zenrinix.snapnote.widget

/**
 * Only the size string "large" differs from the base provider.
 */
class TodoLargeWidgetProvider : TodoWidgetProvider() {
    override val widgetSize: String = "large"
}
