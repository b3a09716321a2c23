/*
 * Binds the large size and the curated variant to the shared feed provider.
 */
package com.zenrinix.snapnote.widget

class ConditionalFeedLargeCuratedWidgetProvider : ConditionalFeedWidgetProvider() {
    override val widgetSize = "large"
    override val feedVariant = "curated"
}
