/*
 * Draws the quick-create home-screen widget with Glance in one of two layouts, dual-button or
 * single-button, chosen by the handoff's layout field. provideGlance turns the GlanceId into an
 * app widget id, reads that widget's revision from WidgetRevisionState and reloads the handoff
 * from QuickCreateWidgetStore under a key on that revision. onDelete clears the same revision
 * entry. QuickCreateGlanceContent works out a host frame and scale, pre-renders the background and
 * button bitmaps through QuickCreateBitmapCache, then lays out SingleContent or DualContent on
 * top. Every tap target starts MainActivity with an intent naming the chosen action.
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
import android.content.Intent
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
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.zenrinix.snapnote.MainActivity
import kotlin.math.roundToInt

class QuickCreateGlanceWidget(
    private val layout: String,
) : GlanceAppWidget() {
    /**
     * Exact mode composes for the size the host reports, so LocalSize.current in
     * QuickCreateGlanceContent holds the real widget dimensions that the frame and scale are
     * derived from.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun onDelete(
        context: Context,
        id: GlanceId,
    ) {
        // Removes the revision entry kept for this widget's integer id before the base deletion
        // runs, so no revision state is left behind for a removed widget.
        WidgetRevisionState.clear(GlanceAppWidgetManager(context).getAppWidgetId(id))
        super.onDelete(context, id)
    }

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) {
        // Resolved once, outside the composable lambda, and then captured by it for the revision
        // lookup.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val revision = WidgetRevisionState.observe(appWidgetId).value
            // Rebuild the content whenever the widget revision changes.
            key(revision) {
                // Loaded inside the keyed block, so the handoff is re-read from the store for each
                // new revision rather than captured once at session start.
                val handoff = QuickCreateWidgetStore.loadHandoff(context, layout)
                QuickCreateGlanceContent(handoff)
            }
        }
    }

    override suspend fun providePreview(
        context: Context,
        widgetCategory: Int,
    ) {
        // The preview reads the handoff once with no revision tracking, and the widgetCategory
        // argument does not affect the result.
        val handoff = QuickCreateWidgetStore.loadHandoff(context, layout)
        provideContent {
            QuickCreateGlanceContent(handoff)
        }
    }

    companion object {
        /** Composes the preview with the given composer ([DispatchFunction] kind 1). */
        fun previewContent(handoff: QuickCreateWidgetHandoff, composer: Composer, changed: Int) =
            composeWith(composer, changed) { QuickCreateGlanceContent(handoff) }
    }
}


@Composable
internal fun QuickCreateGlanceContent(handoff: QuickCreateWidgetHandoff) {
    val context = LocalContext.current
    val localSize = LocalSize.current
    // The frame gives the drawn width, a scale factor and a reference width, all derived from the
    // available size and the handoff preview. Every dp and sp value taken from the handoff below
    // is multiplied by scale.
    val frame = WidgetHostFrame.fromPreview(
        context = context,
        availableWidthDp = localSize.width.value,
        availableHeightDp = localSize.height.value,
        preview = handoff.preview
    )

    val hostWidth = frame.widthDp
    val scale = frame.scale
    val density = context.resources.displayMetrics.density
    // Half of the reference width left after padding on both sides, in unscaled units, never below
    // 1. For example, reference 160 dp and padding 12 dp give (160 - 24) / 2 = 68, so a 90 dp dual
    // button is narrowed to 68 before scaling. Fitting comes before scaling, so the cap shrinks
    // along with the frame.
    val compatibleDualButtonWidth = ((frame.referenceWidthDp - (handoff.paddingDp * 2f)) / 2f).coerceAtLeast(1f)
    val primaryStyle = handoff.dualPrimaryButtonStyle
        .fitToWidth(compatibleDualButtonWidth)
        .scaled(scale)
    val secondaryStyle = handoff.dualSecondaryButtonStyle
        .fitToWidth(compatibleDualButtonWidth)
        .scaled(scale)
    // Bitmap width in pixels, clamped to 1..512. For example, 180 dp at density 3 gives 540, which
    // is capped to 512. The Image below stretches it back over the host box with FillBounds.
    val backgroundWidthPx = (hostWidth * density).roundToInt().coerceIn(1, 512)
    val backgroundProvider = ImageProvider(
        QuickCreateBitmapCache.background(handoff.containerStyle, backgroundWidthPx, frame.referenceWidthDp)
    )
    // Only the providers for the active layout are rendered, and the others stay null. The
    // requireNotNull calls further down depend on the same layout comparison being made there.
    val singleButtonProvider = if (handoff.layout == "dual") {
        null
    } else {
        ImageProvider(
            QuickCreateBitmapCache.button(
                spec = handoff.buttonStyle.scaled(scale),
                icon = handoff.buttonIcon,
                iconSizeDp = handoff.buttonIconSizeDp * scale,
                iconColor = handoff.buttonIconColor,
                density = density
            )
        )
    }
    val primaryButtonProvider = if (handoff.layout == "dual") {
        ImageProvider(
            QuickCreateBitmapCache.button(
                spec = primaryStyle,
                icon = handoff.dualPrimaryButtonIcon,
                iconSizeDp = handoff.dualPrimaryButtonIconSizeDp * scale,
                iconColor = handoff.dualPrimaryButtonIconColor,
                density = density
            )
        )
    } else {
        null
    }
    val secondaryButtonProvider = if (handoff.layout == "dual") {
        ImageProvider(
            QuickCreateBitmapCache.button(
                spec = secondaryStyle,
                icon = handoff.dualSecondaryButtonIcon,
                iconSizeDp = handoff.dualSecondaryButtonIconSizeDp * scale,
                iconColor = handoff.dualSecondaryButtonIconColor,
                density = density
            )
        )
    } else {
        null
    }

    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The host box is square, because size(hostWidth.dp) sets width and height to the same
        // value. The outer full-size box centres it inside the widget area.
        Box(modifier = GlanceModifier.size(hostWidth.dp)) {
            Image(
                provider = backgroundProvider,
                contentDescription = null,
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            if (handoff.layout == "dual") {
                // The whole padded card launches cardAction, while each button image inside
                // carries its own clickable with its own action.
                Box(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .clickable(actionStartActivity(quickCreateIntent(context, handoff.cardAction)))
                        .padding((handoff.paddingDp * scale).dp)
                ) {
                    // Besides narrowing the nullable providers for the call, these throw
                    // IllegalArgumentException if the two layout checks above ever disagree.
                    requireNotNull(primaryButtonProvider)
                    requireNotNull(secondaryButtonProvider)
                    DualContent(
                        context = context,
                        handoff = handoff,
                        scale = scale,
                        primaryStyle = primaryStyle,
                        secondaryStyle = secondaryStyle,
                        primaryButtonProvider = primaryButtonProvider,
                        secondaryButtonProvider = secondaryButtonProvider
                    )
                }
            } else {
                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .clickable(actionStartActivity(quickCreateIntent(context, handoff.cardAction)))
                        .padding((handoff.paddingDp * scale).dp)
                ) {
                    // Set only when the layout is not "dual", which matches this branch.
                    requireNotNull(singleButtonProvider)
                    SingleContent(
                        context = context,
                        handoff = handoff,
                        scale = scale,
                        singleButtonProvider = singleButtonProvider
                    )
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.SingleContent(
    context: Context,
    handoff: QuickCreateWidgetHandoff,
    scale: Float,
    singleButtonProvider: ImageProvider
) {
    // The signature takes whatever width is left after the gap and the button, through
    // defaultWeight, and is cut to one line.
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = handoff.signatureText,
            modifier = GlanceModifier.defaultWeight(),
            style = widgetTextStyle(
                color = handoff.signatureColor,
                sizeSp = handoff.signatureFontSizeSp * scale,
                weight = FontWeight.Bold
            ),
            maxLines = 1
        )
        Spacer(modifier = GlanceModifier.width((handoff.trailingIconGapDp * scale).dp))
        // The size is computed the same way as the spec passed to the bitmap cache (buttonStyle
        // dimensions times scale), so the image box matches the rendered bitmap. Unlike the dual
        // buttons, this button is never fitted to a width.
        Image(
            provider = singleButtonProvider,
            contentDescription = null,
            modifier = GlanceModifier
                .size(
                    width = (handoff.buttonStyle.widthDp * scale).dp,
                    height = (handoff.buttonStyle.heightDp * scale).dp
                )
                .clickable(actionStartActivity(quickCreateIntent(context, handoff.buttonAction)))
        )
    }

    Spacer(modifier = GlanceModifier.height((handoff.recentNoteGapDp * scale).dp))

    // The recent-note section is dropped entirely when recentVisible is false, and its title and
    // title gap are dropped separately through recentTitleVisible.
    if (handoff.recentVisible) {
        if (handoff.recentTitleVisible) {
            Text(
                text = handoff.recentTitle,
                style = widgetTextStyle(
                    color = handoff.primaryTextColor,
                    sizeSp = handoff.recentTitleFontSizeSp * scale,
                    weight = FontWeight.Bold
                ),
                maxLines = 1
            )
            Spacer(modifier = GlanceModifier.height((handoff.recentTitleGapDp * scale).dp))
        }
        // The line limit comes from the handoff's effectiveRecentBodyMaxLines rather than a fixed
        // count.
        Text(
            text = handoff.recentBody,
            style = widgetTextStyle(
                color = handoff.secondaryTextColor,
                sizeSp = handoff.recentBodyFontSizeSp * scale,
                weight = FontWeight.Medium
            ),
            maxLines = handoff.effectiveRecentBodyMaxLines()
        )
        // This weighted spacer takes the leftover height and pushes the date to the bottom of the
        // column. It is added even when no date follows.
        Spacer(modifier = GlanceModifier.defaultWeight())
        // A blank date removes both the date text and the gap above it.
        if (handoff.recentDate.isNotBlank()) {
            Spacer(modifier = GlanceModifier.height((handoff.recentDateGapDp * scale).dp))
            Text(
                text = handoff.recentDate,
                style = widgetTextStyle(
                    color = handoff.tertiaryTextColor,
                    sizeSp = handoff.recentDateFontSizeSp * scale,
                    weight = FontWeight.Medium
                ),
                maxLines = 1
            )
        }
    }
}

@Composable
private fun DualContent(
    context: Context,
    handoff: QuickCreateWidgetHandoff,
    scale: Float,
    primaryStyle: QuickCreateButtonStyle,
    secondaryStyle: QuickCreateButtonStyle,
    primaryButtonProvider: ImageProvider,
    secondaryButtonProvider: ImageProvider
) {
    // DualContent is called inside a Box, so this header column and the bottom-aligned box below
    // are stacked over each other rather than placed one after another.
    Column(modifier = GlanceModifier.fillMaxWidth()) {
        Text(
            text = handoff.signatureText,
            style = widgetTextStyle(
                color = handoff.signatureColor,
                sizeSp = handoff.signatureFontSizeSp * scale,
                weight = FontWeight.Bold
            ),
            maxLines = 1
        )

        Spacer(modifier = GlanceModifier.height((handoff.headerGapDp * scale).dp))

        Text(
            text = handoff.dualHintText,
            style = widgetTextStyle(
                color = handoff.secondaryTextColor,
                sizeSp = handoff.dualHintFontSizeSp * scale,
                weight = FontWeight.Medium
            ),
            maxLines = 3
        )
    }

    // Buttons are pinned to the bottom of the card
    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Each button is centred in an equal-weight half of the row. Their styles were already
        // fitted and scaled by the caller, so the sizes here are used without multiplying by scale
        // again.
        Column(modifier = GlanceModifier.fillMaxWidth()) {
            Row(modifier = GlanceModifier.fillMaxWidth()) {
                Box(
                    modifier = GlanceModifier.defaultWeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        provider = primaryButtonProvider,
                        contentDescription = null,
                        modifier = GlanceModifier
                            .size(
                                width = primaryStyle.widthDp.dp,
                                height = primaryStyle.heightDp.dp
                            )
                            .clickable(actionStartActivity(quickCreateIntent(context, handoff.dualPrimaryButtonAction)))
                    )
                }

                Box(
                    modifier = GlanceModifier.defaultWeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        provider = secondaryButtonProvider,
                        contentDescription = null,
                        modifier = GlanceModifier
                            .size(
                                width = secondaryStyle.widthDp.dp,
                                height = secondaryStyle.heightDp.dp
                            )
                            .clickable(actionStartActivity(quickCreateIntent(context, handoff.dualSecondaryButtonAction)))
                    )
                }
            }
            // The footer gap sits under the buttons, lifting them from the card's bottom edge by
            // dualFooterGapDp times scale.
            Spacer(modifier = GlanceModifier.height((handoff.dualFooterGapDp * scale).dp))
        }
    }
}

/**
 * Wraps the ARGB int in a ColorProvider built from a single fixed Color, so the text colour does
 * not switch with the system day/night theme.
 */
private fun widgetTextStyle(
    color: Int,
    sizeSp: Float,
    weight: FontWeight
): TextStyle = TextStyle(
    color = ColorProvider(Color(color)),
    fontSize = sizeSp.sp,
    fontWeight = weight
)

/**
 * Only width, height and corner radius are multiplied by scale; every other field of the style is
 * copied unchanged.
 */
private fun QuickCreateButtonStyle.scaled(scale: Float): QuickCreateButtonStyle {
    return copy(
        widthDp = widthDp * scale,
        heightDp = heightDp * scale,
        cornerRadiusDp = cornerRadiusDp * scale
    )
}

/**
 * Only the width is capped; height is left as is, so a narrowed button does not keep its aspect
 * ratio.
 */
private fun QuickCreateButtonStyle.fitToWidth(maxWidthDp: Float): QuickCreateButtonStyle {
    return copy(widthDp = minOf(widthDp, maxWidthDp))
}

/**
 * NEW_TASK is needed because the activity is started from a widget, not from an activity context,
 * and CLEAR_TOP closes any activities above an existing MainActivity in the task. The receiver
 * must match this action string and extra key, and the action travels as its storageName string.
 */
private fun quickCreateIntent(context: Context, action: QuickCreateAction): Intent =
    Intent(context, MainActivity::class.java).apply {
        this.action = "com.zenrinix.snapnote.WIDGET_QUICK_ACTION"
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("quick_create_action", action.storageName)
    }
