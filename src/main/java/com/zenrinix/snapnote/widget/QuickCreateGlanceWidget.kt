package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

class QuickCreateGlanceWidget(
    private val layout: String,
) : GlanceAppWidget() {
    /**
     * Content is composed for the widget's actual size.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun onDelete(
        context: Context,
        id: GlanceId,
    ) {
        // Clears this widget's revision entry so a deleted id leaves nothing behind in
        // WidgetRevisionState.
        WidgetRevisionState.clear(GlanceAppWidgetManager(context).getAppWidgetId(id))
        super.onDelete(context, id)
    }

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val revision = WidgetRevisionState.observe(appWidgetId).value
            // Rebuild the content whenever the widget revision changes.
            key(revision) {
                // Loaded inside key so every new revision reads the stored handoff again.
                val handoff = QuickCreateWidgetStore.loadHandoff(context, layout)
                QuickCreateGlanceContent(handoff)
            }
        }
    }

    override suspend fun providePreview(
        context: Context,
        widgetCategory: Int,
    ) {
        // The preview loads once and does not track revisions.
        val handoff = QuickCreateWidgetStore.loadHandoff(context, layout)
        provideContent {
            QuickCreateGlanceContent(handoff)
        }
    }
}
