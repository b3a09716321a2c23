/*
 * Renders a home-screen stats widget with Glance from a handoff that StatsWidgetStore loads for
 * the widget's size and variant; the handoff supplies a background bitmap source, colors, font
 * sizes, layout values and the list of stats. provideGlance ties composition to
 * WidgetRevisionState for the widget's id, so a new revision loads the handoff again, and onDelete
 * clears that state before the default deletion. StatsGlanceContent fits a host frame into the
 * reported size, draws a bounded bitmap from StatsGraphicCache under the text, and makes the frame
 * open the app on tap. StatsValues divides the column height among the stats by their weights.
 */
package com.zenrinix.snapnote.widget

import androidx.compose.runtime.Composer
import android.content.Context
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class StatsGlanceWidget(
    private val size: String,
    private val variant: String,
) : GlanceAppWidget() {

    /**
     * Exact mode composes for the size the host actually reports, so LocalSize in
     * StatsGlanceContent carries the real widget dimensions the host frame is fitted to.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The Glance id is mapped to the platform int id because WidgetRevisionState is keyed by
        // that int in both observe and clear.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val r = WidgetRevisionState.observe(appWidgetId).value
            // A new revision restarts the keyed group, so the handoff is loaded again.
            key(r) {
                StatsGlanceContent(StatsWidgetStore.loadHandoff(context, size, variant))
            }
        }
    }

    override suspend fun onDelete(context: Context, id: GlanceId) {
        WidgetRevisionState.clear(GlanceAppWidgetManager(context).getAppWidgetId(id))
        super.onDelete(context, id)
    }

    /**
     * The preview loads the handoff once, before composition, and does not follow revisions the
     * way provideGlance does.
     */
    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        val handoff = StatsWidgetStore.loadHandoff(context, size, variant)
        provideContent { StatsGlanceContent(handoff) }
    }

    companion object {
        /** Composes the preview with the given composer ([DispatchFunction] kind 2). */
        fun previewContent(handoff: StatsWidgetHandoff, composer: Composer, changed: Int) =
            composeWith(composer, changed) { StatsGlanceContent(handoff) }
    }
}


@Composable
internal fun StatsGlanceContent(handoff: StatsWidgetHandoff) {
    val context = LocalContext.current
    val size = LocalSize.current
    val hostFrame = WidgetHostFrame.fromPreview(
        context = context,
        availableWidthDp = size.width.value,
        availableHeightDp = size.height.value,
        preview = handoff.preview,
    )
    val s = hostFrame.scale
    val hostWidthDp = hostFrame.widthDp
    val hostHeightDp = hostFrame.heightDp
    val displayMetrics = context.resources.displayMetrics
    // Dp to px with rounding, e.g. 250 dp at density 2.75 gives 687.5, which rounds to 688 px; the
    // floor of 1 keeps a zero-sized frame from asking for a 0 px bitmap.
    val widthPx = (hostWidthDp * displayMetrics.density).roundToInt().coerceAtLeast(1)
    val heightPx = (hostHeightDp * displayMetrics.density).roundToInt().coerceAtLeast(1)
    // Keep the longer side of the rendered bitmap at most 1024 px.
    val maxLongFrame = 1024f
    // Scales both sides by one ratio so the aspect ratio holds, e.g. 1400x700 px gives 1024/1400 ≈
    // 0.731 and a 1024x512 bitmap; frames already within 1024 px keep a ratio of 1.
    val boundedRatio = min(1f, maxLongFrame / max(widthPx, heightPx))
    val boundedWidthPx = (widthPx * boundedRatio).roundToInt().coerceAtLeast(1)
    val boundedHeightPx = (heightPx * boundedRatio).roundToInt().coerceAtLeast(1)
    val bitmapProvider = StatsGraphicCache.graphics(
        handoff = handoff,
        width = boundedWidthPx,
        height = boundedHeightPx,
        referenceWidthDp = hostFrame.referenceWidthDp,
        referenceHeightDp = hostFrame.referenceHeightDp,
    ).let { ImageProvider(it) }
    // The tap intent carries the payload that the handoff's tap action derives from the handoff
    // itself.
    val clickAction = WidgetOpenActionContract.createIntent(
        context,
        handoff.tapAction.payload(handoff),
    )

    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The inner box is fixed to the host frame size and centered in the full-size outer box,
        // so any leftover space on either axis stays empty, and only the frame is clickable.
        Box(
            modifier = GlanceModifier
                .size(hostWidthDp.dp, hostHeightDp.dp)
                .clickable(actionStartActivity(clickAction)),
        ) {
            // FillBounds stretches the possibly downscaled bitmap back over the whole frame; a
            // null description marks it as decorative.
            Image(
                provider = bitmapProvider,
                contentDescription = null,
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // Padding is scaled by the frame scale, and StatsValues subtracts the same padding
            // twice from the height, so the two must stay in step.
            Row(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .padding((handoff.containerStyle.paddingDp * s).dp),
            ) {
                // The "activity" variant shows only the stats column at the start; every other
                // variant puts the month label in a fixed scaled width, then a weighted spacer
                // pushes the stats to the end edge.
                if (handoff.variant == "activity") {
                    StatsValues(
                        handoff = handoff,
                        sColumn = s,
                        parentHeightDp = hostHeightDp,
                        alignEnd = false,
                    )
                } else {
                    Box(
                        modifier = GlanceModifier.width((handoff.layoutSpec.leadingLabelWidth * s).dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = handoff.monthLabel,
                            style = statsText(
                                color = handoff.monthLabelColor,
                                sizeSp = handoff.monthLabelFontSizeSp * s,
                            ),
                            maxLines = 1,
                        )
                    }
                    Spacer(modifier = GlanceModifier.defaultWeight())
                    StatsValues(
                        handoff = handoff,
                        sColumn = s,
                        parentHeightDp = hostHeightDp,
                        alignEnd = true,
                    )
                }
            }
        }
    }
}

@Composable
private fun StatsValues(
    handoff: StatsWidgetHandoff,
    sColumn: Float,
    parentHeightDp: Float,
    alignEnd: Boolean,
) {
    // Compact handoffs use the square column width; both widths are multiplied by the frame scale.
    val colWidth = ((if (handoff.isCompact) {
        handoff.layoutSpec.squareColumnWidth
    } else {
        handoff.layoutSpec.columnWidth
    }).toFloat() * sColumn).dp

    // The column height is the frame height minus top and bottom padding, e.g. 200 dp with 16 dp
    // padding at scale 1 gives 168 dp, never below 1.
    val height = (parentHeightDp - (handoff.containerStyle.paddingDp * 2f * sColumn)).coerceAtLeast(1f)
    // Each factor is floored at 0.01 so no stat gets zero height; an empty stat list sums to 0,
    // which falls back to 1 to avoid dividing by zero.
    val totalFactor = handoff.stats.sumOf { it.layout.blockHeightFactor.coerceAtLeast(0.01f).toDouble() }
        .toFloat()
        .takeIf { it > 0f }
        ?: 1f

    Column(
        modifier = GlanceModifier
            .width(colWidth)
            .height(height.dp),
    ) {
        handoff.stats.forEach { stat ->
            val blockHeight = stat.layout.blockHeightFactor.coerceAtLeast(0.01f) * height / totalFactor
            // "top" and "bottom" pin the text vertically and any other value centers it; alignEnd
            // picks the end side horizontally.
            val alignment = when (stat.layout.mainAxis) {
                "top" -> if (alignEnd) Alignment.TopEnd else Alignment.TopStart
                "bottom" -> if (alignEnd) Alignment.BottomEnd else Alignment.BottomStart
                else -> if (alignEnd) Alignment.CenterEnd else Alignment.CenterStart
            }
            Box(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .height(blockHeight.dp),
                contentAlignment = alignment,
            ) {
                Column(modifier = GlanceModifier.fillMaxWidth()) {
                    Text(
                        text = stat.value,
                        style = statsText(
                            color = handoff.textHighColor,
                            sizeSp = handoff.statValueFontSizeSp * sColumn,
                            weight = FontWeight.Medium,
                            alignEnd = alignEnd,
                        ),
                        maxLines = 1,
                    )
                    // The gap between value and label is scaled like every other layout size.
                    Spacer(modifier = GlanceModifier.height((handoff.layoutSpec.labelGap * sColumn).dp))
                    Text(
                        text = stat.label,
                        style = statsText(
                            color = handoff.textLowColor,
                            sizeSp = handoff.statLabelFontSizeSp * sColumn,
                            weight = FontWeight.Normal,
                            alignEnd = alignEnd,
                        ),
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Defaults of medium weight and start alignment are what the month label uses; the color int is
 * wrapped as an ARGB Color for the provider.
 */
private fun statsText(
    color: Int,
    sizeSp: Float,
    weight: FontWeight = FontWeight.Medium,
    alignEnd: Boolean = false,
): TextStyle {
    return TextStyle(
        color = ColorProvider(Color(color)),
        fontSize = sizeSp.sp,
        fontWeight = weight,
        textAlign = if (alignEnd) TextAlign.End else TextAlign.Start,
    )
}
