/*
 * Draws a paged feed of notes as an app widget, with a centered card bitmap behind the content.
 * provideGlance reloads the handoff from ConditionalFeedWidgetStore whenever the widget's revision
 * changes, then clamps the stored page against the note count. The content shows a locked message,
 * an empty message, or one note plus a pager. Pager buttons send ACTION_PREVIOUS or ACTION_NEXT
 * broadcasts, carrying the widget id, to the provider class that matches this size and variant.
 * onDelete removes the per-widget page state and revision.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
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
import com.zenrinix.snapnote.R
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Glance widget that renders the conditional feed.
 */
class ConditionalFeedGlanceWidget(
    private val widgetSize: String,
    private val variant: String,
) : GlanceAppWidget() {

    /**
     * In Exact mode, LocalSize reports the size the host actually gives this widget, and
     * WidgetHostFrame derives the card size and scale from it.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val revision = WidgetRevisionState.observe(appWidgetId).value
            // Keying on the revision makes a new revision rebuild this block, which reloads the
            // handoff and clamps the page again against the fresh note count.
            key(revision) {
                val handoff = ConditionalFeedWidgetStore.loadHandoff(
                    context, widgetSize, variant,
                )
                // The current note count is passed in so the stored page is bounded by how many
                // notes the handoff now holds.
                val clampedIndex = ConditionalFeedWidgetState.clampIndex(
                    context, appWidgetId, handoff.notes.size,
                )
                ConditionalFeedGlanceContent(
                    handoff = handoff,
                    noteIndex = clampedIndex,
                    widgetSize = widgetSize,
                    variant = variant,
                    appWidgetId = appWidgetId,
                )
            }
        }
    }

    /**
     * Previews have no real widget, so they use page 0 and widget id 0 and load the handoff once,
     * outside provideContent.
     */
    override suspend fun providePreview(context: Context, widgetCategory: Int) {
        val handoff = ConditionalFeedWidgetStore.loadHandoff(context, widgetSize, variant)
        provideContent {
            ConditionalFeedGlanceContent(
                handoff = handoff,
                noteIndex = 0,
                widgetSize = widgetSize,
                variant = variant,
                appWidgetId = 0,
            )
        }
    }

    /** Clears the widget's stored state when it is deleted. */
    override suspend fun onDelete(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        // The stored page and the revision are cleared before super.onDelete runs.
        ConditionalFeedWidgetState.delete(context, appWidgetId)
        WidgetRevisionState.clear(appWidgetId)
        super.onDelete(context, id)
    }
}


@Composable
internal fun ConditionalFeedGlanceContent(
  handoff: ConditionalFeedWidgetHandoff,
  noteIndex: Int,
  widgetSize: String,
  variant: String,
  appWidgetId: Int
) {
  val context = LocalContext.current
  val size = LocalSize.current
  // Derives the card's width, height and scale from the available size and handoff.preview. Every
  // dp and sp value below is multiplied by this scale.
  val hostFrame = WidgetHostFrame.fromPreview(
    context = context,
    availableWidthDp = size.width.value,
    availableHeightDp = size.height.value,
    preview = handoff.preview
  )
  val scale = hostFrame.scale
  val widthDp = hostFrame.widthDp
  val heightDp = hostFrame.heightDp
  val density = context.resources.displayMetrics.density
  // The card bitmap is rendered at pixel size. For example, a card 180 dp wide at density 2.75
  // gives (180 × 2.75).roundToInt() = 495 px.
  val card = ImageProvider(
    WidgetDecorationBitmaps.card(
      WidgetDecorationBitmaps.Card(
        background = handoff.backgroundColor,
        gradient = handoff.gradientColors,
        border = handoff.borderColor,
        borderWidthDp = handoff.borderWidthDp,
        radiusDp = handoff.cornerRadiusDp,
        logicalWidthDp = hostFrame.referenceWidthDp
      ),
      widthPx = (widthDp * density).roundToInt(),
      heightPx = (heightDp * density).roundToInt()
    )
  )
  val openIntent = WidgetOpenActionContract.createIntent(
    context = context,
    payload = handoff.openPayload(noteIndex)
  )
  // The outer box fills the whole widget area and centers the fixed-size card inside it.
  Box(
    modifier = GlanceModifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    Box(modifier = GlanceModifier.size(widthDp.dp, heightDp.dp)) {
      Image(
        provider = card,
        contentDescription = null,
        modifier = GlanceModifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
      )
      Column(
        modifier = GlanceModifier
          .fillMaxSize()
          .padding((handoff.paddingDp * scale).dp)
      ) {
        // The locked state is checked first, so a vipLocked feed shows the locked message even
        // when it has notes.
        when {
          handoff.accessState == "vipLocked" -> {
            Box(
              modifier = GlanceModifier
                .fillMaxSize()
                .clickable(actionStartActivity(openIntent))
            ) {
              FeedMessage(handoff.lockedTitle, handoff.lockedBody, handoff, scale)
            }
          }
          handoff.notes.isEmpty() -> {
            Box(
              modifier = GlanceModifier
                .fillMaxSize()
                .clickable(actionStartActivity(openIntent))
            ) {
              FeedMessage(handoff.emptyTitle, handoff.emptyBody, handoff, scale)
            }
          }
          else -> FeedNoteContent(
            handoff = handoff,
            noteIndex = noteIndex,
            scale = scale,
            widgetSize = widgetSize,
            variant = variant,
            appWidgetId = appWidgetId,
            context = context,
            openIntent = openIntent
          )
        }
      }
    }
  }
}

@Composable
private fun FeedMessage(title: String, body: String, handoff: ConditionalFeedWidgetHandoff, scale: Float) {
  Box(
    modifier = GlanceModifier.fillMaxSize(),
    contentAlignment = Alignment.CenterStart
  ) {
    Column(modifier = GlanceModifier.fillMaxWidth()) {
      Text(
        text = title,
        style = feedText(handoff.textHighColor, handoff.titleFontSizeSp * scale, FontWeight.Bold),
        maxLines = 2
      )
      Spacer(modifier = GlanceModifier.height((8f * scale).dp))
      Text(
        text = body,
        style = feedText(handoff.textLowColor, handoff.bodyFontSizeSp * scale),
        maxLines = if (handoff.isCompact) 4 else 5
      )
    }
  }
}

@Composable
private fun ColumnScope.FeedNoteContent(
  handoff: ConditionalFeedWidgetHandoff,
  noteIndex: Int,
  scale: Float,
  widgetSize: String,
  variant: String,
  appWidgetId: Int,
  context: Context,
  openIntent: Intent
) {
  // This only runs when notes is non-empty; with no notes, coerceIn(0, -1) would throw. For
  // example, noteIndex 7 with 3 notes shows note 2.
  val safeIndex = noteIndex.coerceIn(0, handoff.notes.lastIndex)
  val note = handoff.notes[safeIndex]
  Column(
    modifier = GlanceModifier
      .fillMaxWidth()
      .defaultWeight()
      .clickable(actionStartActivity(openIntent))
  ) {
    Row(
      modifier = GlanceModifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Only known icon names get a drawable; anything else shows the date text alone
      val iconRes = when (handoff.datePrefixIcon) {
        "pin" -> R.drawable.ic_widget_pin
        "bookmark" -> R.drawable.ic_widget_bookmark
        else -> null
      }
      if (iconRes != null) {
        Image(
          provider = ImageProvider(iconRes),
          contentDescription = null,
          modifier = GlanceModifier.size(((handoff.dateFontSizeSp + 1) * scale).dp),
          colorFilter = ColorFilter.tint(ColorProvider(Color(handoff.textLowColor)))
        )
        Spacer(modifier = GlanceModifier.width((handoff.dateIconGapDp * scale).dp))
      }
      // Blank parts are dropped before joining. A blank prefix shows the date alone, and when both
      // parts are present they are separated by two spaces.
      Text(
        text = listOf(handoff.datePrefix, note.dateText)
          .filter { it.isNotBlank() }
          .joinToString("  "),
        style = feedText(handoff.textLowColor, handoff.dateFontSizeSp * scale, FontWeight.Normal),
        maxLines = 1
      )
    }
    // Compact layouts use slightly smaller gaps, here 7 instead of 9 before scaling.
    Spacer(modifier = GlanceModifier.height(((if (handoff.isCompact) 7f else 9f) * scale).dp))
    if (note.title.isNotBlank()) {
      Text(
        text = note.title,
        style = feedText(handoff.textHighColor, handoff.titleFontSizeSp * scale, FontWeight.Bold),
        maxLines = 1
      )
      Spacer(modifier = GlanceModifier.height(((if (handoff.isCompact) 5f else 6f) * scale).dp))
    }
    // Default weight lets the body take the height left over after the date, title and source
    // lines.
    Text(
      text = note.body,
      modifier = GlanceModifier
        .fillMaxWidth()
        .defaultWeight(),
      style = feedText(handoff.bodyColor, handoff.bodyFontSizeSp * scale),
      maxLines = handoff.maxContentLines
    )
    if (note.sourceText.isNotBlank()) {
      Spacer(modifier = GlanceModifier.height(((if (handoff.isCompact) 7f else 8f) * scale).dp))
      Text(
        text = note.sourceText,
        style = feedText(handoff.textLowColor, handoff.sourceFontSizeSp * scale, FontWeight.Normal),
        maxLines = 1
      )
    }
  }
  // The pager appears only with two or more notes, and its top gap is smaller when
  // usesOverlayPager is set.
  if (handoff.notes.size > 1) {
    Spacer(modifier = GlanceModifier.height(((if (handoff.usesOverlayPager) 6f else 10f) * scale).dp))
    FeedPager(handoff, noteIndex, scale, widgetSize, variant, appWidgetId, context)
  }
}

@Composable
private fun FeedPager(
  handoff: ConditionalFeedWidgetHandoff,
  noteIndex: Int,
  scale: Float,
  widgetSize: String,
  variant: String,
  appWidgetId: Int,
  context: Context
) {
  // Compact widgets take their button and pill sizes from separate handoff fields, while the pill
  // width is a fixed 34 or 42 dp before scaling.
  val buttonSize = (if (handoff.isCompact) handoff.compactControlSizeDp else handoff.controlSizeDp) * scale
  val pillHeight = (if (handoff.isCompact) handoff.compactPillHeightDp else handoff.pillHeightDp) * scale
  val pillWidth = (if (handoff.isCompact) 34f else 42f) * scale
  Row(
    modifier = GlanceModifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    FeedNavControl(handoff, -1, buttonSize, scale, widgetSize, variant, appWidgetId, context)
    // The two weighted spacers split the free width evenly, which keeps the counter pill centered
    // between the buttons.
    Spacer(modifier = GlanceModifier.defaultWeight())
    Box(
      modifier = GlanceModifier.size(pillWidth.dp, pillHeight.dp),
      contentAlignment = Alignment.Center
    ) {
      Image(
        provider = ImageProvider(
          WidgetDecorationBitmaps.pagerControl(
            WidgetDecorationBitmaps.PagerControl(
              fill = handoff.controlFillColor,
              stroke = handoff.controlStrokeColor,
              glyph = handoff.textLowColor,
              direction = 0
            )
          )
        ),
        contentDescription = null,
        modifier = GlanceModifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
      )
      // The counter is one-based. For example, noteIndex 1 with 5 notes reads "2/5".
      Text(
        text = "${noteIndex + 1}/${handoff.notes.size}",
        style = feedText(handoff.textLowColor, handoff.pagerFontSizeSp * scale, FontWeight.Bold),
        maxLines = 1
      )
    }
    Spacer(modifier = GlanceModifier.defaultWeight())
    FeedNavControl(handoff, 1, buttonSize, scale, widgetSize, variant, appWidgetId, context)
  }
}

@Composable
private fun FeedNavControl(
  handoff: ConditionalFeedWidgetHandoff,
  direction: Int,
  size: Float,
  scale: Float,
  widgetSize: String,
  variant: String,
  appWidgetId: Int,
  context: Context
) {
  // The broadcast goes to the provider that hosts this size/variant combination
  val providerClass = when (widgetSize to variant) {
    "square" to "filtered" -> ConditionalFeedSquareFilteredWidgetProvider::class.java
    "square" to "curated" -> ConditionalFeedSquareCuratedWidgetProvider::class.java
    "large" to "filtered" -> ConditionalFeedLargeFilteredWidgetProvider::class.java
    else -> ConditionalFeedLargeCuratedWidgetProvider::class.java
  }
  // Any negative direction means previous, and everything else means next; the pager passes only
  // -1 and 1.
  val action = if (direction < 0) {
    ConditionalFeedWidgetProvider.ACTION_PREVIOUS
  } else {
    ConditionalFeedWidgetProvider.ACTION_NEXT
  }
  val intent = Intent(context, providerClass).apply {
    this.action = action
    // The widget id travels with the broadcast so the provider can tell which widget instance was
    // tapped.
    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
  }
  // The touch target is never smaller than 36 dp × scale. For example, with size 28 and scale 1,
  // the box is 36 while the image stays 28.
  Box(
    modifier = GlanceModifier
      .size(max(size, 36f * scale).dp)
      .clickable(actionSendBroadcast(intent)),
    contentAlignment = Alignment.Center
  ) {
    Image(
      provider = ImageProvider(
        WidgetDecorationBitmaps.pagerControl(
          WidgetDecorationBitmaps.PagerControl(
            fill = handoff.controlFillColor,
            stroke = handoff.controlStrokeColor,
            glyph = handoff.textHighColor,
            direction = direction
          )
        )
      ),
      contentDescription = if (direction < 0) "Previous" else "Next",
      modifier = GlanceModifier.size(size.dp)
    )
  }
}

/**
 * Turns an ARGB color int and an already scaled sp size into a TextStyle, using Medium weight
 * unless another weight is given.
 */
private fun feedText(
  color: Int,
  sizeSp: Float,
  weight: FontWeight = FontWeight.Medium
) = TextStyle(
  color = ColorProvider(Color(color)),
  fontSize = sizeSp.sp,
  fontWeight = weight
)
