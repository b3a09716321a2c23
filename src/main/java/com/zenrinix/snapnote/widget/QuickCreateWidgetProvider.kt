/*
 * Glance widget receiver whose widget is built for the layout string returned by
 * getQuickCreateLayout, which subclasses override. requestRefresh passes all three quick-create
 * receiver classes to WidgetRefreshDispatcher at once.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

open class QuickCreateWidgetProvider : GlanceAppWidgetReceiver() {
    open fun getQuickCreateLayout(): String = "singleAdd"

    /**
     * Each access builds a new QuickCreateGlanceWidget, using the layout that the overriding
     * subclass reports.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = QuickCreateGlanceWidget(getQuickCreateLayout())

    companion object {
        fun requestRefresh(context: Context) {
            WidgetRefreshDispatcher.refresh(
                context,
                QuickCreateWidgetProvider::class.java,
                QuickCreateSingleVoiceWidgetProvider::class.java,
                QuickCreateDualWidgetProvider::class.java,
            )
        }
    }
}
