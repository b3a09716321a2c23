/*
 * Pushes a widget update to every placed instance of the given provider classes and bumps each
 * instance's revision counter first.
 */
package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

object WidgetRefreshDispatcher {
    fun refresh(
        context: Context,
        vararg providers: Class<out AppWidgetProvider>
    ) {
        val manager = AppWidgetManager.getInstance(context)
        providers.forEach { provider ->
            val ids = manager.getAppWidgetIds(
                ComponentName(context, provider)
            )
            // A provider with no placed widgets is skipped, so no broadcast goes out for it.
            if (ids.isEmpty()) return@forEach
            // Incrementing before the broadcast means observers of these IDs already see a new
            // revision when the update arrives.
            WidgetRevisionState.invalidate(ids)
            context.sendBroadcast(
                Intent(context, provider).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                }
            )
        }
    }
}
