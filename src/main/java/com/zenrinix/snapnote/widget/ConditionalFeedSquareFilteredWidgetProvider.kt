/*
 * Binds the square, filtered configuration to the shared conditional feed provider.
 */
package com.zenrinix.snapnote.widget

class ConditionalFeedSquareFilteredWidgetProvider : ConditionalFeedWidgetProvider() {
    override val widgetSize = "square"
    override val feedVariant = "filtered"
}
