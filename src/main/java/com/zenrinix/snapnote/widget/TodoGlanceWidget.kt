package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

class TodoGlanceWidget(
    private val widgetSize: String
) : GlanceAppWidget() {
    /**
     * Exact mode recomposes the content for each exact size the host reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    @Composable
    private fun composeGlanceContent(
        appWidgetId: Int,
        context: Context,
        widget: TodoGlanceWidget
    ) {
        val revision = WidgetRevisionState.observe(appWidgetId).value
        // A new revision discards this subtree, so loadHandoff runs again and re-reads
        // preferences.
        key(revision) {
            TodoGlanceContent(handoff = TodoWidgetStore.loadHandoff(context, widget.widgetSize))
        }
    }

    @Composable
    private fun composePreviewContent(handoff: TodoWidgetHandoff?) {
        TodoGlanceContent(handoff)
    }

    override suspend fun onDelete(context: Context, id: GlanceId) {
        // Drops this widget's revision state before the base class handles the deletion.
        WidgetRevisionState.clear(GlanceAppWidgetManager(context).getAppWidgetId(id))
        super.onDelete(context, id)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)

        provideContent {
            composeGlanceContent(
                appWidgetId = appWidgetId,
                context = context,
                widget = this
            )
        }
    }

    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        // The preview loads the handoff once and does not observe revisions, so it is not
        // refreshed later.
        val handoff = TodoWidgetStore.loadHandoff(context, widgetSize)
        provideContent {
            composePreviewContent(handoff = handoff)
        }
    }
}
