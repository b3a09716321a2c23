package com.zenrinix.snapnote.widget

import androidx.compose.runtime.Composer
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class TodoGlanceWidget(
    private val widgetSize: String
) : GlanceAppWidget() {
    /**
     * Exact mode composes for the widget's actual size, which LocalSize then reports to the layout
     * code below.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    @Composable
    private fun composeGlanceContent(
        appWidgetId: Int,
        context: Context,
        widget: TodoGlanceWidget
    ) {
        // Reading the observed revision makes this composition depend on it. key(revision)
        // discards and rebuilds the subtree on a change, so loadHandoff runs again and picks up
        // fresh stored data.
        val revision = WidgetRevisionState.observe(appWidgetId).value
        key(revision) {
            TodoGlanceContent(handoff = TodoWidgetStore.loadHandoff(context, widget.widgetSize))
        }
    }

    @Composable
    private fun composePreviewContent(handoff: TodoWidgetHandoff) {
        TodoGlanceContent(handoff)
    }

    override suspend fun onDelete(context: Context, id: GlanceId) {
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
        // The preview loads its handoff once, outside the composition, and does not follow
        // revision changes.
        val handoff = TodoWidgetStore.loadHandoff(context, widgetSize)
        provideContent {
            composePreviewContent(handoff = handoff)
        }
    }

    companion object {
        /** Composes the preview with the given composer ([DispatchFunction] kind 3). */
        fun composePreviewContent(handoff: TodoWidgetHandoff, composer: Composer, changed: Int) =
            composeWith(composer, changed) { TodoGlanceContent(handoff) }
    }
}


@Composable
internal fun TodoGlanceContent(handoff: TodoWidgetHandoff) {
    val context = LocalContext.current
    val size = LocalSize.current
    // scale comes from the host frame, built from the current size and the handoff's preview data,
    // and multiplies every handoff size used below.
    val frame = WidgetHostFrame.fromPreview(context, size.width.value, size.height.value, handoff.preview)
    val scale = frame.scale
    val density = context.resources.displayMetrics.density
    // The background is drawn as a bitmap at the widget's pixel size. For example, 110 dp at
    // density 2.625 gives 288.75, rounded to 289 px.
    val widthPx = (size.width.value * density).roundToInt()
    val heightPx = (density * size.height.value).roundToInt()
    val bgBitmap = ImageProvider(
        WidgetDecorationBitmaps.card(
            WidgetDecorationBitmaps.Card(
                handoff.backgroundColor,
                handoff.gradientColors,
                handoff.borderColor,
                handoff.borderWidthDp,
                handoff.cornerRadiusDp,
                frame.referenceWidthDp,
            ),
            widthPx,
            heightPx,
        )
    )

    val payload = JSONObject().apply {
        put("target", "todo"); put("action", handoff.tapAction)
        handoff.tagUuid?.let { put("tagUuid", it) }
    }
    val intent = WidgetOpenActionContract.createIntent(context, payload)

    Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        WrapSizedContent(size.width, size.height, bgBitmap, intent, handoff, scale)
    }
}

@Composable
private fun WrapSizedContent(w: Dp, h: Dp, bgBitmap: ImageProvider, intent: Intent, handoff: TodoWidgetHandoff, scale: Float) {
    // The box is pinned to the exact widget size, so the background image and the content column
    // cover the same area.
    Box(modifier = GlanceModifier.size(w, h), contentAlignment = Alignment.TopStart) {
        SimpleWithBackground(h, bgBitmap, intent, handoff, scale)
    }
}

@Composable
private fun SimpleWithBackground(h: Dp, bgBitmap: ImageProvider, intent: Intent, handoff: TodoWidgetHandoff, scale: Float) {
    Image(provider = bgBitmap, contentDescription = null, modifier = GlanceModifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
    // The whole column launches the same intent as the title control and rows, so a tap anywhere
    // on the widget opens the app.
    Column(modifier = GlanceModifier
        .fillMaxSize()
        .clickable(actionStartActivity(intent))
        .padding(Dp(handoff.paddingDp * scale)),
        horizontalAlignment = Alignment.Start, verticalAlignment = Alignment.Top
    ) {
        Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TitleRow(handoff, scale, intent)
        }
        Spacer(modifier = GlanceModifier.height(Dp(handoff.todoHeaderGapDp * scale)))
        // Quadrant mode receives the full height h because it computes its own card sizes; list
        // mode relies on LazyColumn instead.
        if (handoff.showQuadrant) {
            TodoQuadrants(handoff, scale, h.value, actionStartActivity(intent))
        } else {
            TodoList(handoff, scale, actionStartActivity(intent))
        }
        if (handoff.tagLabel.isNotBlank()) {
            Spacer(modifier = GlanceModifier.height(Dp(handoff.todoTagGapDp * scale)))
            Text(text = "# ${handoff.tagLabel.trim()}", style = todoText(handoff.textLowColor, handoff.tagFontSizeSp * scale, FontWeight.Normal), maxLines = 1)
        }
    }
}

@Composable
private fun RowScope.TitleRow(handoff: TodoWidgetHandoff, scale: Float, intent: Intent) {
    Text(text = handoff.title, modifier = GlanceModifier.defaultWeight(), style = todoText(handoff.textLowColor, handoff.titleFontSizeSp * scale), maxLines = 1)
    // White glyph on dark accents, textHighColor on light ones
    val plusColor = if (luminance(handoff.accentColor) < 168f) android.graphics.Color.WHITE else handoff.textHighColor
    // The plus control is a scaled 20 dp bitmap that launches the same intent as the rest of the
    // widget.
    Image(provider = ImageProvider(WidgetDecorationBitmaps.addControl(handoff.accentColor, plusColor)),
        contentDescription = null,
        modifier = GlanceModifier.size(Dp(20f * scale)).clickable(actionStartActivity(intent)),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun TodoItemRow(handoff: TodoWidgetHandoff, item: TodoItem, scale: Float, textHeightDp: Float, itemGapDp: Float, launchIntent: Action) {
    // A checked item takes the completed fill whatever its priority. Priorities 1, 2 and 3 get
    // fixed colors, and any other value uses textLowColor.
    val fillColor = when {
        item.checked -> handoff.completedFillColor
        item.priority == 1 -> 0xFFFF5E6B.toInt()
        item.priority == 2 -> 0xFFFFAB00.toInt()
        item.priority == 3 -> 0xFF4772F8.toInt()
        else -> handoff.textLowColor
    }
    val checkColor = if (luminance(fillColor) < 168f) android.graphics.Color.WHITE else handoff.textHighColor
    val checkboxBitmap = ImageProvider(
        WidgetDecorationBitmaps.checkbox(
            WidgetDecorationBitmaps.Checkbox(
                fillColor,
                item.checked,
                checkColor,
                handoff.todoCheckboxCornerRadiusFactor,
                handoff.todoCheckboxBorderWidthFactor,
                handoff.todoCheckboxCheckStartXFactor,
                handoff.todoCheckboxCheckMidXFactor,
                handoff.todoCheckboxCheckEndXFactor,
                handoff.todoCheckboxCheckYInsetFactor,
                handoff.todoCheckboxCheckStrokeWidthFactor,
            ),
        )
    )
    // The row is textHeightDp + itemGapDp tall with itemGapDp of bottom padding, so the content
    // keeps exactly textHeightDp and the gap sits below it. Passing 0 removes the gap.
    Row(modifier = GlanceModifier.fillMaxWidth().height(Dp(textHeightDp + itemGapDp)).clickable(launchIntent).padding(bottom = Dp(itemGapDp)), verticalAlignment = Alignment.CenterVertically) {
        TodoItemCheckboxRow(checkboxBitmap, handoff, scale, item)
    }
}

@Composable
private fun RowScope.TodoItemCheckboxRow(checkboxBitmap: ImageProvider, handoff: TodoWidgetHandoff, scale: Float, item: TodoItem) {
    Image(provider = checkboxBitmap, contentDescription = null, modifier = GlanceModifier.size(Dp(handoff.todoCheckboxSizeDp * scale)), contentScale = ContentScale.Fit)
    // The checkbox-to-text gap scales with the checkbox size. For example, factor 0.5 on a 16 dp
    // box at scale 1 gives 8 dp.
    Spacer(modifier = GlanceModifier.width(Dp(handoff.todoCheckboxTextGapFactor * handoff.todoCheckboxSizeDp * scale)))
    Text(
        text = item.text.ifBlank { "-" },
        modifier = GlanceModifier.defaultWeight(),
        style = todoText(if (item.checked) handoff.textLowColor else handoff.textHighColor, handoff.itemFontSizeSp * scale, FontWeight.Medium, if (item.checked) TextDecoration.LineThrough else null),
        maxLines = 1,
    )
    // Creation time appears only on rectangle and large handoffs, and only for a positive
    // createdAt, so the default 0 hides it.
    val showCreation = (handoff.size == "rectangle" || handoff.size == "large") && item.createdAt > 0L
    if (showCreation) {
        Spacer(modifier = GlanceModifier.width(Dp(8f * scale)))
        Text(text = todoCreationLabel(item.createdAt), style = todoText(handoff.textLowColor, handoff.itemFontSizeSp * 0.85f * scale, FontWeight.Normal), maxLines = 1)
    }
}

@Composable
private fun ColumnScope.TodoList(handoff: TodoWidgetHandoff, scale: Float, launchIntent: Action) {
    val ctx = LocalContext.current
    // The measured font height is a floor for the configured line height, so a row is not shorter
    // than its text. For example, a configured 18 dp against a measured 21 dp gives 21 dp.
    val textH = todoTextHeightDp(ctx, handoff.itemFontSizeSp * scale)
    val lineHeightDp = max(handoff.todoItemLineHeightDp * scale, textH)
    // With no items, the area shows the empty text centered on up to two lines, and no LazyColumn
    // is built.
    if (handoff.items.isEmpty()) {
        Box(modifier = GlanceModifier.fillMaxWidth().defaultWeight(), contentAlignment = Alignment.Center) {
            Text(text = handoff.emptyText, style = todoText(handoff.textMiddleColor, handoff.emptyFontSizeSp * scale), maxLines = 2)
        }
        return
    }
    val itemGap = handoff.todoItemGapDp * scale
    val layout = TodoListLayout.resolve(handoff.items.size, handoff.displayableTodoCount)
    val visibleCount = layout.visibleCount
    val hiddenCount = layout.hiddenCount
    val hasMore = hiddenCount > 0
    // The remember keys cover every captured value, so a change in any of them yields a new list
    // lambda instead of one holding old values.
    LazyColumn(modifier = GlanceModifier.fillMaxWidth().defaultWeight(), content = remember<LazyListScope.() -> Unit>(
        visibleCount,
        handoff,
        scale,
        lineHeightDp,
        hasMore,
        itemGap,
        launchIntent,
        hiddenCount,
    ) {
        {
        items(visibleCount, itemId = { i -> stableItemKey(handoff, i) }) { index ->
            val item = handoff.items[index]
            // The last visible row drops its bottom gap unless the "+N more" row follows it.
            val isLast = index >= visibleCount - 1
            TodoItemRow(handoff, item, scale, lineHeightDp, if (isLast && !hasMore) 0f else itemGap, launchIntent)
        }
        if (hasMore) {
            item {
                Row(modifier = GlanceModifier.fillMaxWidth().height(Dp(lineHeightDp)).clickable(launchIntent), verticalAlignment = Alignment.CenterVertically) {
                    // The overflow label is indented by 1.55 checkbox widths, and its font is at
                    // least 8 sp before scaling.
                    Spacer(modifier = GlanceModifier.width(Dp(handoff.todoCheckboxSizeDp * scale * 1.55f)))
                    Text(text = "+$hiddenCount more", style = todoText(handoff.textLowColor, max(8f, handoff.tagFontSizeSp) * scale), maxLines = 1)
                }
            }
        }
        }
    })
}

// Stable, non-negative list item id derived from the todo's id
internal fun stableItemKey(handoff: TodoWidgetHandoff, index: Int): Long =
    UUID.nameUUIDFromBytes(handoff.items[index].id.toByteArray()).mostSignificantBits and Long.MAX_VALUE

/**
 * Formats a creation time in the device's time zone and locale, shortened by proximity: "HH:mm"
 * for today, "M/d HH:mm" earlier this year, otherwise with the year. For example, 5 March this
 * year at 14:07 gives "3/5 14:07".
 */
private fun todoCreationLabel(ms: Long): String {
    val date = Date(ms)
    val now = Calendar.getInstance()
    val created = Calendar.getInstance(); created.time = date
    val sameYear = now.get(Calendar.YEAR) == created.get(Calendar.YEAR)
    // Day-of-year is compared only within the same year, so the same date in another year does not
    // count as today.
    val sameDay = sameYear && now.get(Calendar.DAY_OF_YEAR) == created.get(Calendar.DAY_OF_YEAR)
    val pattern = when { sameDay -> "HH:mm"; sameYear -> "M/d HH:mm"; else -> "yyyy/M/d HH:mm" }
    return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

private fun todoText(color: Int, sizeSp: Float, weight: FontWeight = FontWeight.Medium, decoration: TextDecoration? = null) =
    TextStyle(color = ColorProvider(Color(color)), fontSize = sizeSp.sp, fontWeight = weight, textDecoration = decoration)

/**
 * Returns weighted RGB brightness on a 0–255 scale, ignoring alpha. Both icon color choices
 * compare it with 168.
 */
private fun luminance(color: Int): Float =
    0.299f * android.graphics.Color.red(color) + 0.587f * android.graphics.Color.green(color) + 0.114f * android.graphics.Color.blue(color)

/**
 * Measures the sans-serif line height, from font top to bottom, for a size in sp and returns it in
 * dp rounded up. For example, 40.3 px at density 2 gives 20.15, then 21 dp.
 */
private fun todoTextHeightDp(context: android.content.Context, sizeSp: Float): Float {
    val metrics = context.resources.displayMetrics
    val paint = android.graphics.Paint().apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, metrics)
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }
    val fm = paint.fontMetrics
    return Math.ceil((fm.bottom - fm.top).toDouble() / metrics.density).toFloat()
}

@Composable
private fun ColumnScope.TodoQuadrants(handoff: TodoWidgetHandoff, scale: Float, h: Float, launchIntent: Action) {
    val ctx = LocalContext.current
    val isExtraLarge = handoff.size == "extraLarge"
    // Extra-large widgets use a fixed 8 dp card padding instead of the handoff value.
    val paddingDp = (if (isExtraLarge) 8f else handoff.todoQuadrantPaddingDp) * scale
    val spacingDp = 4f * scale
    val labelH = todoTextHeightDp(ctx, handoff.quadrantLabelFontSizeSp * scale)
    val textH = todoTextHeightDp(ctx, handoff.itemFontSizeSp * scale)

    // The tag line's height counts only when a tag is shown, the same condition
    // SimpleWithBackground uses.
    val tagH = if (handoff.tagLabel.isBlank()) 0f else handoff.todoTagGapDp * scale + todoTextHeightDp(ctx, handoff.tagFontSizeSp * scale)
    val headerH = max(20f * scale, todoTextHeightDp(ctx, handoff.titleFontSizeSp * scale))
    // contentH rebuilds the grid's space from h by subtracting padding on both sides, the header
    // (at least the 20 dp plus control), the header gap and the tag line.
    val contentH = h - handoff.paddingDp * 2f * scale - headerH - handoff.todoHeaderGapDp * scale - tagH
    // Each card gets half of what remains after one row spacing. n rows need n×textH +
    // (n−1)×spacing, hence the extra spacing before dividing below; e.g. cardH 100, padding 8,
    // label 15, spacing 4, text 18 gives (65+4)/22 = 3 rows using 62 dp.
    val cardH = (contentH - handoff.todoQuadrantSpacingDp * scale) / 2f
    // Number of item rows that fit in one quadrant card
    val maxRows = ((max(0f, cardH - 2f * paddingDp - labelH - spacingDp) + spacingDp) / (textH + spacingDp)).toInt()

    Column(
        modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
        horizontalAlignment = Alignment.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The grid has two rows of two cards. Index r*2+c places quadrants 0–3 left to right and
        // top to bottom, and a missing quadrant leaves an empty padded cell.
        for (r in 0 until 2) {
            Row(modifier = GlanceModifier.fillMaxWidth().defaultWeight()) {
                for (c in 0 until 2) {
                    val q = handoff.quadrants.getOrNull(r * 2 + c)
                    // Only extra-large cards get an 8% tint of the quadrant color and rounded
                    // corners.
                    Column(modifier = if (isExtraLarge && q != null) {
                        GlanceModifier.defaultWeight().fillMaxHeight()
                            .background(ColorProvider(Color(q.color).copy(alpha = 0.08f)))
                            .cornerRadius(Dp(10f)).padding(Dp(paddingDp))
                    } else {
                        GlanceModifier.defaultWeight().padding(Dp(paddingDp))
                    }) {
                        if (q != null && isExtraLarge) {
                            val shown = min(q.items.size, maxRows)
                            Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                QuadrantItemHeader(q, handoff, scale)
                            }
                            Spacer(modifier = GlanceModifier.height(Dp(spacingDp)))
                            for (i in 0 until shown) {
                                TodoItemRow(
                                    handoff,
                                    TodoItem("quadrant-${q.priority}-$i", q.items[i], false, q.priority),
                                    scale,
                                    textH,
                                    if (i < shown - 1) spacingDp else 0f,
                                    launchIntent,
                                )
                            }
                            // The empty text depends on q.count rather than the item list, and
                            // appears only if at least one row fits.
                            if (maxRows > 0 && q.count == 0) {
                                Text(text = handoff.emptyText, style = todoText(handoff.textLowColor, handoff.quadrantLabelFontSizeSp * scale), maxLines = 1)
                            }
                        } else if (q != null) {
                            // Smaller sizes show just the colored label and the bold progress
                            // label, pushed to the bottom by a flexible spacer.
                            Text(text = q.label, style = todoText(q.color, handoff.quadrantLabelFontSizeSp * scale), maxLines = 1)
                            Spacer(modifier = GlanceModifier.defaultWeight())
                            Text(text = q.progressLabel, style = todoText(handoff.textHighColor, handoff.quadrantValueFontSizeSp * scale, FontWeight.Bold), maxLines = 1)
                        }
                    }
                    // Spacers are added only after the first column and the first row, so gaps
                    // appear between cells but not around the edges.
                    if (c == 0) {
                        Spacer(modifier = GlanceModifier.width(Dp(handoff.todoQuadrantSpacingDp * scale)))
                    }
                }
            }
            if (r == 0) {
                Spacer(modifier = GlanceModifier.height(Dp(handoff.todoQuadrantSpacingDp * scale)))
            }
        }
    }
}

@Composable
private fun RowScope.QuadrantItemHeader(q: TodoQuadrantItem, handoff: TodoWidgetHandoff, scale: Float) {
    // The label takes the remaining width, leaving the bold progress label at the right edge.
    Text(text = q.label, style = todoText(q.color, handoff.quadrantLabelFontSizeSp * scale), maxLines = 1, modifier = GlanceModifier.defaultWeight())
    Text(text = q.progressLabel, style = todoText(q.color, handoff.quadrantLabelFontSizeSp * scale, FontWeight.Bold), maxLines = 1)
}
