/*
 * Binds the square, curated configuration to the shared conditional feed provider.
 */
package com.zenrinix.snapnote.widget

class ConditionalFeedSquareCuratedWidgetProvider : ConditionalFeedWidgetProvider() {
    override val widgetSize = "square"
    override val feedVariant = "curated"
}
