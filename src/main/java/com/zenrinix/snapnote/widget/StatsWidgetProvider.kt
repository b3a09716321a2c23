package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Subclasses choose size and variant by overriding these two properties.
 */
open class StatsWidgetProvider : GlanceAppWidgetReceiver() {
    open val widgetSize: String = "square"
    open val statsVariant: String = "activity"
    override val glanceAppWidget: GlanceAppWidget
        get() = StatsGlanceWidget(
            widgetSize = widgetSize,
            statsVariant = statsVariant,
        )

    companion object {
        // Only these four provider classes are refreshed; a provider subclass not listed here is
        // left out of this refresh.
        fun requestRefresh(context: Context) {
            WidgetRefreshDispatcher.refresh(
                context = context,
                StatsSquareWidgetProvider::class.java,
                StatsActivityWidgetProvider::class.java,
                StatsMonthCalendarWidgetProvider::class.java,
                StatsMonthBarWidgetProvider::class.java,
            )
        }
    }
}
