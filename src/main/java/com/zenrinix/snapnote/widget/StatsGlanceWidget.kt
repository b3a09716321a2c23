package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

class StatsGlanceWidget(
    private val size: String,
    private val variant: String,
) : GlanceAppWidget() {

    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            // The revision is read inside the content so that a new value reaches the key below;
            // revisions are tracked by the platform widget id, not the GlanceId.
            val r = WidgetRevisionState.observe(appWidgetId).value
            // A new revision restarts the keyed group, so the handoff is loaded again.
            key(r) {
                StatsGlanceContent(StatsWidgetStore.loadHandoff(context, size, variant))
            }
        }
    }

    override suspend fun onDelete(context: Context, id: GlanceId) {
        // Drops this widget's revision entry before the base deletion runs.
        WidgetRevisionState.clear(GlanceAppWidgetManager(context).getAppWidgetId(id))
        super.onDelete(context, id)
    }

    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        // A preview has no revision to follow, so the handoff is loaded once before composing.
        val handoff = StatsWidgetStore.loadHandoff(context, size, variant)
        provideContent { StatsGlanceContent(handoff) }
    }
}
