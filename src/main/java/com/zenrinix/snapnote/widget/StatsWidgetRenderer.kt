/*
 * Renders the stats widget's graphic layer into an ARGB bitmap: a styled container first, then one
 * content panel inside its padded frame. renderGraphicLayer owns the flow. It sizes the bitmap,
 * draws the container, insets by the container padding, and dispatches on the size and variant
 * pair to a layout routine. Each layout routine carves a panel rect and hands it to a heatmap, bar
 * chart or calendar drawer. The drawers share stateless helpers for horizontal alignment and for
 * placing text baselines from the top edge, and each builds its own paints per call.
 */
package com.zenrinix.snapnote.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import kotlin.math.max
import kotlin.math.min

object StatsWidgetRenderer {
    private const val AUX_FONT_COMPENSATION = 1f

    fun renderGraphicLayer(
        handoff: StatsWidgetHandoff,
        width: Int,
        height: Int,
        referenceWidthDp: Float,
        referenceHeightDp: Float
    ): Bitmap {
        // Bitmap.createBitmap rejects zero or negative sizes, so each dimension is raised to at
        // least 1 pixel. The metrics below still receive the raw width and height.
        val bitmap = Bitmap.createBitmap(max(1, width), max(1, height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val metrics = WidgetCanvasMetrics(width.toFloat(), height.toFloat(), referenceWidthDp, referenceHeightDp)
        drawContainer(canvas, handoff.containerStyle, metrics)
        val containerPadding = handoff.containerStyle.paddingDp
        // The content rect is the frame inset by the container padding on every side. Panels are
        // laid out inside it, so the padding also clears the border and rounded corners.
        val left = metrics.frameLeft + metrics.s(containerPadding)
        val top = metrics.frameTop + metrics.sy(containerPadding)
        val right = metrics.frameRight - metrics.s(containerPadding)
        val bottom = metrics.frameBottom - metrics.sy(containerPadding)
        val contentRect = RectF(left, top, right, bottom)

        // Only three exact size and variant pairs are matched. Any other pair, including unknown
        // strings, falls back to the rectangle activity heatmap.
        when (handoff.size to handoff.variant) {
            "rectangle" to "monthBar" -> drawRectangleMonthBar(canvas, handoff, contentRect, metrics)
            "rectangle" to "monthCalendar" -> drawRectangleMonthCalendar(canvas, handoff, contentRect, metrics)
            "square" to "activity" -> drawSquareActivity(canvas, handoff, contentRect, metrics)
            else -> drawRectangleActivity(canvas, handoff, contentRect, metrics)
        }

        return bitmap
    }

    private fun drawContainer(
        canvas: Canvas,
        containerStyle: StatsContainerStyle,
        metrics: WidgetCanvasMetrics
    ) {
        val radius = metrics.s(containerStyle.cornerRadiusDp)
        val borderWidth = metrics.s(containerStyle.borderWidthDp)
        // The shadow blur and the vertical offset are both damped to 60%. The horizontal offset is
        // used at full size.
        val shadowBlur = metrics.s(containerStyle.shadowBlurRadiusDp) * 0.6f
        val shadowOffsetX = metrics.s(containerStyle.shadowOffsetXDp)
        val shadowOffsetY = metrics.s(containerStyle.shadowOffsetYDp) * 0.6f
        // The rect is inset by half the border width because a stroke is centred on its path. For
        // example, a 2 px border is drawn from 1 px inside the frame, so its outer edge lands on
        // the frame rather than past it.
        val rect = RectF(
            metrics.frameLeft + borderWidth / 2f,
            metrics.frameTop + borderWidth / 2f,
            metrics.frameRight - borderWidth / 2f,
            metrics.frameBottom - borderWidth / 2f
        )
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // A shadow layer is set only for a non-transparent shadow colour.
            if (containerStyle.shadowColor != Color.TRANSPARENT) {
                setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, containerStyle.shadowColor)
            }
            if (containerStyle.backgroundMode == "gradient" && containerStyle.gradientColors.size >= 2) {
                // LinearGradient needs at least two colors; with fewer the flat background is used.
                // Gradient begin and end values run from -1 to 1 across the rect: -1 maps to the
                // left or top edge, 0 to the center, 1 to the right or bottom edge.
                val startX = rect.left + rect.width() * ((containerStyle.gradientBeginX + 1f) / 2f)
                val startY = rect.top + rect.height() * ((containerStyle.gradientBeginY + 1f) / 2f)
                // For example, with gradientEndX at 1 the end point lands on rect.right. With
                // gradientBeginX at 0.5 on a 200 px wide rect, the start point sits 150 px from
                // the left.
                val endX = rect.left + rect.width() * ((containerStyle.gradientEndX + 1f) / 2f)
                val endY = rect.top + rect.height() * ((containerStyle.gradientEndY + 1f) / 2f)
                shader = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    containerStyle.gradientColors.toIntArray(),
                    null,
                    Shader.TileMode.CLAMP
                )
            } else {
                color = containerStyle.backgroundColor
            }
        }
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        fillPaint.clearShadowLayer()
        // A zero or negative border width skips the stroke pass entirely. The fill alone remains.
        if (borderWidth > 0f) {
            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = containerStyle.borderColor
            }
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
        }
    }

    private fun drawRectangleActivity(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        metrics: WidgetCanvasMetrics
    ) {
        val gap = metrics.s(handoff.layoutSpec.panelGap)
        val columnWidth = metrics.s(handoff.layoutSpec.columnWidth)
        // A leading column of columnWidth is reserved on the left, capped so it never extends past
        // the content rect. The heatmap gets whatever remains to the right after the panel gap.
        val left = RectF(rect.left, rect.top, min(rect.right, rect.left + columnWidth), rect.bottom)
        val rightRect = RectF(left.right + gap, rect.top, rect.right, rect.bottom)
        drawActivityPanel(
            canvas = canvas,
            handoff = handoff,
            rect = rightRect,
            panel = handoff.activity,
            metrics = metrics,
            monthLabelHeightDp = handoff.layoutSpec.rectangleMonthLabelHeight,
            topGapDp = handoff.layoutSpec.rectangleTopGap,
            gridSpacingDp = handoff.layoutSpec.rectangleGridSpacing,
            minCellDp = 4f
        )
    }

    private fun drawRectangleMonthBar(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        metrics: WidgetCanvasMetrics
    ) {
        // The rect is split into three parts: a leading label strip on the left, a fixed column on
        // the right, and a centre panel between them. The centre starts one gap after the strip,
        // and only the centre panel is drawn here.
        val leadingWidth = metrics.s(handoff.layoutSpec.leadingLabelWidth)
        val gap = metrics.s(handoff.layoutSpec.panelGap)
        val columnWidth = metrics.s(handoff.layoutSpec.columnWidth)
        val left = RectF(rect.left, rect.top, rect.left + leadingWidth, rect.bottom)
        val right = RectF(rect.right - columnWidth, rect.top, rect.right, rect.bottom)
        val center = RectF(left.right + gap, rect.top, right.left, rect.bottom)
        drawMonthBarPanel(canvas, handoff, center, metrics)
    }

    private fun drawRectangleMonthCalendar(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        metrics: WidgetCanvasMetrics
    ) {
        val leadingWidth = metrics.s(handoff.layoutSpec.leadingLabelWidth)
        val gap = metrics.s(handoff.layoutSpec.panelGap)
        val columnWidth = metrics.s(handoff.layoutSpec.columnWidth)
        val left = RectF(rect.left, rect.top, rect.left + leadingWidth, rect.bottom)
        val right = RectF(rect.right - columnWidth, rect.top, rect.right, rect.bottom)
        val center = RectF(left.right + gap, rect.top, right.left, rect.bottom)
        drawMonthCalendarPanel(canvas, handoff, center, metrics)
    }

    private fun drawSquareActivity(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        metrics: WidgetCanvasMetrics
    ) {
        // The square layout mirrors the rectangle one but reads the square-specific gap, column
        // width, label height, top gap and spacing. It also allows a smaller minimum cell of 3 dp
        // instead of 4.
        val gap = metrics.s(handoff.layoutSpec.squarePanelGap)
        val columnWidth = metrics.s(handoff.layoutSpec.squareColumnWidth)
        val left = RectF(rect.left, rect.top, min(rect.right, rect.left + columnWidth), rect.bottom)
        val rightRect = RectF(left.right + gap, rect.top, rect.right, rect.bottom)
        drawActivityPanel(
            canvas = canvas,
            handoff = handoff,
            rect = rightRect,
            panel = handoff.activity,
            metrics = metrics,
            monthLabelHeightDp = handoff.layoutSpec.squareMonthLabelHeight,
            topGapDp = handoff.layoutSpec.squareTopGap,
            gridSpacingDp = handoff.layoutSpec.squareGridSpacing,
            minCellDp = 3f
        )
    }

    private fun drawActivityPanel(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        panel: StatsActivityPanel?,
        metrics: WidgetCanvasMetrics,
        monthLabelHeightDp: Float,
        topGapDp: Float,
        gridSpacingDp: Float,
        minCellDp: Float
    ) {
        // A null activity panel draws nothing. Rows and columns below 1 are treated as 1, which
        // keeps the cell-size divisions below from dividing by zero.
        if (panel == null) return
        val monthLabelHeight = metrics.sy(monthLabelHeightDp)
        val topGap = metrics.sy(topGapDp) * handoff.activityTopGapFactor
        val rows = max(1, panel.rows)
        val columns = max(1, panel.columns)
        // The dense spacing factor applies only to non-compact widgets with at least 14 columns.
        // Compact widgets and narrower grids keep the full grid spacing.
        val densityFactor = if (handoff.isCompact || columns < 14) 1f else handoff.denseRectangleGridSpacingFactor
        val cellGap = metrics.s(gridSpacingDp) * densityFactor
        val rowGap = metrics.sy(gridSpacingDp) * densityFactor
        val availableWidth = rect.width()
        val availableHeight = max(0f, rect.height() - monthLabelHeight - topGap)
        val minCell = metrics.s(minCellDp)
        // Cells stay square. The size is the smaller of the width-limited and height-limited fits,
        // but never below minCell. For example, 20 columns and 7 rows with 200 px width, 70 px
        // height and 2 px gaps give min(162/20, 58/7) = min(8.1, 8.29) = 8.1 px. When minCell
        // wins, the grid can overflow the panel.
        val cell = max(
            minCell,
            min(
                (availableWidth - cellGap * max(0, columns - 1)) / columns.toFloat(),
                (availableHeight - rowGap * max(0, rows - 1)) / rows.toFloat()
            )
        )
        val gridWidth = columns * cell + cellGap * max(0, columns - 1)
        val gridHeight = rows * cell + rowGap * max(0, rows - 1)
        val contentLeft = resolveAlignedStartX(rect.left, availableWidth, gridWidth, panel.layout.gridAlign)
        // The label band is at least 52% of the configured month label height. Its width is 60% to
        // 100% of the grid width, depending on the layout factor.
        val labelRegionHeight = monthLabelHeight * panel.layout.monthLabelHeightFactor.coerceAtLeast(0.52f)
        val labelRegionWidth = gridWidth * panel.layout.monthLabelWidthFactor.coerceIn(0.6f, 1f)
        val labelRegionLeft = resolveAlignedStartX(rect.left, rect.width(), labelRegionWidth, panel.layout.monthLabelAlign)
        drawHeatmapMonthLabels(
            canvas,
            handoff,
            panel,
            RectF(labelRegionLeft, rect.top, labelRegionLeft + labelRegionWidth, rect.top + labelRegionHeight),
            contentLeft,
            labelRegionWidth,
            cell,
            cellGap,
            metrics
        )
        // The grid starts below the label band and the top gap. Any height it does not use is
        // split evenly above and below it, so a short grid is vertically centred.
        val gridTop = rect.top + labelRegionHeight + topGap + max(0f, availableHeight - gridHeight) / 2f
        // The corner radius is capped at 30% of the cell so small cells do not become circles.
        val radius = min(metrics.s(handoff.layoutSpec.cellRadius), cell * 0.3f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (column in 0 until columns) {
            for (row in 0 until rows) {
                // Colours are stored column by column. With 7 rows, column 2 row 3 reads index
                // 2*7+3 = 17. Indexes past the end of the list are drawn in the surface colour, so
                // the grid is always complete.
                paint.color = panel.colors.getOrNull(column * rows + row) ?: handoff.surfaceColor
                val left = contentLeft + column * (cell + cellGap)
                val top = gridTop + row * (cell + rowGap)
                canvas.drawRoundRect(RectF(left, top, left + cell, top + cell), radius, radius, paint)
            }
        }
    }

    private fun drawHeatmapMonthLabels(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        panel: StatsActivityPanel,
        rect: RectF,
        contentLeft: Float,
        labelRegionWidth: Float,
        cell: Float,
        cellGap: Float,
        metrics: WidgetCanvasMetrics
    ) {
        // With no anchors the label row stays empty, but the grid below still reserves its band.
        if (panel.monthAnchors.isEmpty()) return
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = handoff.heatmapMonthLabelColor
            textSize = metrics.text(handoff.heatmapMonthLabelFontSizeSp) * AUX_FONT_COMPENSATION
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            isSubpixelText = true
        }
        val labelWidth = metrics.s(handoff.layoutSpec.monthLabelWidth)
        // maxOffset is the farthest a label box can start from the grid's left edge and still fit
        // inside the label region. It is zero when the label box is as wide as the region or
        // wider.
        val maxOffset = max(0f, labelRegionWidth - labelWidth)
        val lineHeight = resolveTightLineHeight(paint)
        panel.monthAnchors.forEach { anchor ->
            val approxOffset = anchor.offsetColumns * (cell + cellGap)
            val startX = when (anchor.anchor) {
                "start" -> contentLeft
                "end" -> contentLeft + maxOffset
                else -> contentLeft + approxOffset.coerceIn(0f, maxOffset)
            }
            // Each label is ellipsized to the label width before drawing. The x coordinate is the
            // left edge, right edge or centre of the label box, matching the text alignment chosen
            // for that anchor.
            drawAlignedText(
                canvas = canvas,
                text = TextUtils.ellipsize(anchor.label, paint, labelWidth, TextUtils.TruncateAt.END).toString(),
                paint = paint,
                x = when (anchor.anchor) {
                    "start" -> startX
                    "end" -> startX + labelWidth
                    else -> startX + (labelWidth / 2f)
                },
                baseline = resolveTopBaseline(paint, rect.top, lineHeight),
                alignRight = anchor.anchor == "end",
                alignCenter = anchor.anchor == "center"
            )
        }
    }

    private fun drawMonthBarPanel(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        metrics: WidgetCanvasMetrics
    ) {
        // A missing month bar panel, or one with no bars, draws nothing, not even labels.
        val monthBar = handoff.monthBar ?: return
        if (monthBar.bars.isEmpty()) return
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = handoff.textLowColor
            textSize = metrics.text(handoff.dayLabelFontSizeSp) * AUX_FONT_COMPENSATION
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            textAlign = Paint.Align.CENTER
            isSubpixelText = true
        }
        val lineHeight = resolveTightLineHeight(paint)
        val labelGap = metrics.sy(handoff.layoutSpec.monthBarLabelGap)
        // The chart takes the panel height left after the label gap and one text line, floored at
        // zero. Bars grow upward from its bottom edge.
        val chartHeight = max(0f, rect.height() - labelGap - lineHeight)
        val spacing = metrics.s(handoff.layoutSpec.monthBarSpacing)
        // Each bar's width is an equal share of the panel after the spacing, but never under 3 dp.
        // When that minimum wins, totalWidth exceeds the panel and the alignment helper then
        // shifts the bars left of the panel.
        val width = max(metrics.s(3f), (rect.width() - spacing * max(0, monthBar.bars.size - 1)) / monthBar.bars.size)
        val totalWidth = monthBar.bars.size * width + spacing * max(0, monthBar.bars.size - 1)
        val contentLeft = resolveAlignedStartX(rect.left, rect.width(), totalWidth, monthBar.layout.chartAlign)
        val radius = metrics.s(handoff.layoutSpec.cellRadius)
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        monthBar.bars.forEachIndexed { index, bar ->
            val barHeight = chartHeight * bar.ratio.coerceAtLeast(monthBar.layout.barMinRatio)
            val left = contentLeft + index * (width + spacing)
            val top = rect.top + chartHeight - barHeight
            fillPaint.color = bar.color
            canvas.drawRoundRect(
                RectF(left, top, left + width, rect.top + chartHeight),
                radius,
                radius,
                fillPaint
            )
        }
        // Labels are optional. Their baseline sits one label gap below the chart bottom.
        if (monthBar.labels.isEmpty()) return
        val labelBaseline = resolveTopBaseline(paint, rect.top + chartHeight + labelGap, lineHeight)
        monthBar.labels.forEach { label ->
            val labelRegionWidth = rect.width() * monthBar.layout.labelWidthFactor.coerceIn(0.6f, 1f)
            // The narrowed label region is centered within the panel.
            val x = label.fraction.coerceIn(0f, 1f) * labelRegionWidth + rect.left +
                rect.width() * (1f - monthBar.layout.labelWidthFactor.coerceIn(0.6f, 1f)) / 2f
            canvas.drawText(label.text, x, labelBaseline, paint)
        }
    }

    private fun drawMonthCalendarPanel(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        rect: RectF,
        metrics: WidgetCanvasMetrics
    ) {
        // A missing calendar draws nothing. The row and column counts are used as given; only the
        // divisors are guarded against zero.
        val monthCalendar = handoff.monthCalendar ?: return
        val spacing = metrics.s(handoff.layoutSpec.monthCalendarGridSpacing)
        val verticalSpacing = metrics.sy(handoff.layoutSpec.monthCalendarGridSpacing)
        val weekdayHeight = metrics.sy(handoff.layoutSpec.monthCalendarWeekdayLabelHeight)
        val topGap = metrics.sy(handoff.layoutSpec.monthCalendarTopGap) * handoff.monthCalendarTopGapFactor
        val gridAvailableHeight = max(0f, rect.height() - weekdayHeight - topGap)
        // Unlike the square heatmap cells, calendar cells size width and height independently.
        // Each axis has a 4 dp floor, so the cells stretch to fill the panel.
        val cellWidth = max(metrics.s(4f), (rect.width() - spacing * (monthCalendar.columns - 1)) / max(1, monthCalendar.columns))
        val cellHeight = max(metrics.sy(4f), (gridAvailableHeight - verticalSpacing * (monthCalendar.rows - 1)) / max(1, monthCalendar.rows))
        val gridWidth = monthCalendar.columns * cellWidth + spacing * (monthCalendar.columns - 1)
        val gridHeight = monthCalendar.rows * cellHeight + verticalSpacing * (monthCalendar.rows - 1)
        drawWeekdayLabels(
            canvas,
            handoff,
            monthCalendar.weekdayLabels,
            RectF(rect.left, rect.top, rect.right, rect.top + weekdayHeight),
            cellWidth * monthCalendar.layout.weekdayWidthFactor.coerceIn(0.6f, 1f),
            spacing,
            metrics
        )
        val contentLeft = resolveAlignedStartX(rect.left, rect.width(), gridWidth, monthCalendar.layout.gridAlign)
        val gridTop = rect.top + weekdayHeight + topGap + max(0f, gridAvailableHeight - gridHeight) / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val radius = metrics.s(handoff.layoutSpec.cellRadius)
        for (row in 0 until monthCalendar.rows) {
            for (column in 0 until monthCalendar.columns) {
                // Cells are indexed row by row: row 1, column 3 of a 7-column grid reads index 10.
                // Indexes past the end of the list are skipped and leave a gap, unlike the
                // heatmap, which fills with the surface colour.
                val index = row * monthCalendar.columns + column
                val color = monthCalendar.cells.getOrNull(index) ?: continue
                paint.color = color
                val left = contentLeft + column * (cellWidth + spacing)
                val top = gridTop + row * (cellHeight + verticalSpacing)
                canvas.drawRoundRect(
                    RectF(left, top, left + cellWidth, top + cellHeight),
                    radius,
                    radius,
                    paint
                )
            }
        }
    }

    private fun drawWeekdayLabels(
        canvas: Canvas,
        handoff: StatsWidgetHandoff,
        labels: List<StatsAxisLabel>,
        rect: RectF,
        cellWidth: Float,
        spacing: Float,
        metrics: WidgetCanvasMetrics
    ) {
        // Empty label lists draw nothing.
        if (labels.isEmpty()) return
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = handoff.textLowColor
            textSize = metrics.text(handoff.weekdayLabelFontSizeSp) * AUX_FONT_COMPENSATION
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            textAlign = Paint.Align.CENTER
            isSubpixelText = true
        }
        // The label strip is always centred in the rect, independent of the grid's own alignment.
        val totalWidth = labels.size * cellWidth + spacing * max(0, labels.size - 1)
        val contentLeft = rect.left + (rect.width() - totalWidth) / 2f
        val baseline = resolveTopBaseline(paint, rect.top, resolveTightLineHeight(paint))
        labels.forEach { label ->
            val x = contentLeft + label.fraction.coerceIn(0f, 1f) * (totalWidth - cellWidth) + cellWidth / 2f
            canvas.drawText(label.text, x, baseline, paint)
        }
    }

    private fun drawAlignedText(
        canvas: Canvas,
        text: String,
        paint: TextPaint,
        x: Float,
        baseline: Float,
        alignRight: Boolean = false,
        alignCenter: Boolean = false
    ) {
        // The caller's paint is mutated, so its alignment persists for later draws with it. Centre
        // takes precedence if both flags are set.
        paint.textAlign = when {
            alignCenter -> Paint.Align.CENTER
            alignRight -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
        canvas.drawText(text, x, baseline, paint)
    }

    /**
     * "start" and "topStart" pin content to the left edge, "end" and "topEnd" to the right, and
     * every other string centres it. When the content is wider than the container, end or centre
     * alignment yields a start left of the container.
     */
    private fun resolveAlignedStartX(
        left: Float,
        containerWidth: Float,
        contentWidth: Float,
        align: String
    ): Float = when (align) {
        "start", "topStart" -> left
        "end", "topEnd" -> left + containerWidth - contentWidth
        else -> left + (containerWidth - contentWidth) / 2f
    }

    private fun resolveAlignedStartY(
        top: Float,
        containerHeight: Float,
        contentHeight: Float,
        align: String
    ): Float = when (align) {
        "top", "topCenter", "topStart", "topEnd" -> top
        "bottom" -> top + containerHeight - contentHeight
        else -> top + (containerHeight - contentHeight) / 2f
    }

    /**
     * The line height is taken as the text size alone, ignoring font ascent and leading, so lines
     * pack tightly.
     */
    private fun resolveTightLineHeight(paint: TextPaint): Float =
        paint.textSize

    /**
     * The baseline is placed so that descenders end exactly lineHeight below top. For example, a
     * 12 px text size with a 3 px descent gives a baseline at top + 9.
     */
    private fun resolveTopBaseline(
        paint: TextPaint,
        top: Float,
        lineHeight: Float
    ): Float {
        val metrics = paint.fontMetrics
        return top + lineHeight - metrics.descent
    }
}
