package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

/**
 * 条件动态组件 Glance Widget 渲染类。
 */
class ConditionalFeedGlanceWidget(
    private val widgetSize: String,
    private val variant: String,
) : GlanceAppWidget() {

    /**
     * Exact asks for content at each size the widget is shown at.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val revision = WidgetRevisionState.observe(appWidgetId).value
            // A new revision throws away this composition's state, so the handoff and index below
            // are loaded again.
            key(revision) {
                val handoff = ConditionalFeedWidgetStore.loadHandoff(
                    context, widgetSize, variant,
                )
                // Keeps the saved index inside the current note count, since the notes can shrink
                // between updates.
                val clampedIndex = ConditionalFeedWidgetState.clampIndex(
                    context, appWidgetId, handoff.notes.size,
                )
                ConditionalFeedGlanceContent(
                    handoff = handoff,
                    noteIndex = clampedIndex,
                    widgetSize = widgetSize,
                    variant = variant,
                    widgetId = appWidgetId,
                )
            }
        }
    }

    /**
     * No widget instance exists here, so the preview shows the first note with widget id 0.
     */
    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        val handoff = ConditionalFeedWidgetStore.loadHandoff(context, widgetSize, variant)
        provideContent {
            ConditionalFeedGlanceContent(
                handoff = handoff,
                noteIndex = 0,
                widgetSize = widgetSize,
                variant = variant,
                widgetId = 0,
            )
        }
    }

    /** 组件删除时清理持久化状态。 */
    override suspend fun onDelete(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        // Per-widget state is cleared before super, while the id is still known.
        ConditionalFeedWidgetState.delete(context, appWidgetId)
        WidgetRevisionState.clear(appWidgetId)
        super.onDelete(context, id)
    }
}
