/*
 * Receives broadcasts for a conditional feed widget. Previous and next actions move a stored
 * per-widget index and then request an update for only that widget; every other intent goes to
 * Glance. Subclasses override widgetSize and feedVariant, which choose both the Glance widget that
 * is built and the handoff whose notes are counted. The index move must succeed before the
 * revision is invalidated and the update broadcast is sent.
 */
package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

open class ConditionalFeedWidgetProvider : GlanceAppWidgetReceiver() {
    open val widgetSize = "square"
    open val feedVariant = "filtered"
    /**
     * A new Glance widget is built on each access from the overridden size and variant.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = ConditionalFeedGlanceWidget(widgetSize, feedVariant)

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_PREVIOUS, ACTION_NEXT -> {
                val widgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID,
                )
                if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
                val manager = AppWidgetManager.getInstance(context)
                // javaClass is the runtime subclass, so an id that belongs to a different provider
                // class fails the check below and the broadcast is ignored.
                val ids = manager.getAppWidgetIds(ComponentName(context, javaClass))
                if (widgetId !in ids) return
                // The note count comes from the same handoff the widget renders, which keeps the
                // index range in line with what is shown.
                val count = ConditionalFeedWidgetStore.loadHandoff(context, widgetSize, feedVariant)
                    .notes.size
                val delta = if (intent.action == ACTION_NEXT) 1 else -1
                // move returns false with fewer than two notes, so a one-note or empty feed
                // neither invalidates nor refreshes.
                if (!ConditionalFeedWidgetState.move(context, widgetId, delta, count)) return
                WidgetRevisionState.invalidate(intArrayOf(widgetId))
                // The update targets this same receiver class with only this widget id, so the
                // else branch hands it to Glance as a standard update.
                context.sendBroadcast(Intent(context, javaClass).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
                })
            }
            else -> super.onReceive(context, intent)
        }
    }

    companion object {
        const val ACTION_PREVIOUS = "com.zenrinix.snapnote.widget.conditional_feed.PREVIOUS"
        const val ACTION_NEXT = "com.zenrinix.snapnote.widget.conditional_feed.NEXT"

        /** Refreshes all four conditional feed widget providers. */
        fun requestRefresh(context: Context) {
            // Every provider class is listed explicitly, so a new size or variant subclass must be
            // added here to be refreshed.
            WidgetRefreshDispatcher.refresh(
                context,
                ConditionalFeedSquareFilteredWidgetProvider::class.java,
                ConditionalFeedSquareCuratedWidgetProvider::class.java,
                ConditionalFeedLargeFilteredWidgetProvider::class.java,
                ConditionalFeedLargeCuratedWidgetProvider::class.java,
            )
        }
    }
}
