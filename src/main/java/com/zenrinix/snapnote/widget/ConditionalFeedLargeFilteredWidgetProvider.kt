/*
 * Binds the large size and the filtered variant to the shared feed provider.
 */
package com.zenrinix.snapnote.widget

class ConditionalFeedLargeFilteredWidgetProvider : ConditionalFeedWidgetProvider() {
    override val widgetSize = "large"
    override val feedVariant = "filtered"
}
