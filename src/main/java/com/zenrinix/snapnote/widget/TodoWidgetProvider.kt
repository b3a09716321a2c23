package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

open class TodoWidgetProvider : GlanceAppWidgetReceiver() {
    open val widgetSize: String = "square"

    /**
     * A new widget is built on each read, using the widgetSize that the subclass overrides.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = TodoGlanceWidget(widgetSize)

    companion object {
        fun requestRefresh(context: Context) {
            WidgetRefreshDispatcher.refresh(
                context,
                TodoSquareWidgetProvider::class.java,
                TodoRectangleWidgetProvider::class.java,
                TodoLargeWidgetProvider::class.java,
                TodoQuadrantsWidgetProvider::class.java
            )
        }
    }
}
