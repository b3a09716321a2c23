/*
 * Glance receiver shared by the stats widgets, plus helpers that turn a tone, a preset or raw JSON
 * into colours, container styles and metrics. Each subclass overrides widgetSize and statsVariant,
 * and glanceAppWidget passes them on to a StatsGlanceWidget. requestRefresh hands four receiver
 * classes to WidgetRefreshDispatcher. DARK_TONES, gradientColors and accentColor are the tone
 * tables read by fallbackContainerStyle and StatsPreset.toFallbackHandoff.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject

open class StatsWidgetProvider : GlanceAppWidgetReceiver() {
    open val widgetSize: String = "square"
    open val statsVariant: String = "activity"
    /**
     * Builds a new StatsGlanceWidget on every access, using the values the subclass overrides.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = StatsGlanceWidget(
            size = widgetSize,
            variant = statsVariant,
        )

    companion object {
        // The dispatcher receives only these four classes, so a receiver subclass not listed here
        // is left out of this call.
        fun requestRefresh(context: Context) {
            WidgetRefreshDispatcher.refresh(
                context = context,
                StatsSquareWidgetProvider::class.java,
                StatsActivityWidgetProvider::class.java,
                StatsMonthCalendarWidgetProvider::class.java,
                StatsMonthBarWidgetProvider::class.java,
            )
        }
    }
}


/**
 * Tones in this set get the dark colour choices; any other tone, including an unknown one, counts
 * as light.
 */
internal val DARK_TONES = setOf("forest", "ink", "plum", "night", "cocoa", "pine", "ember", "storm")

/**
 * Arguments go to StatsContainerStyle by position. The style is "gradient" only with custom
 * background on, yet the tone's gradient list is passed either way. Two values change with tone
 * darkness and two with whether size is "square"; the tone check in the if branch applies only
 * under a gradient.
 */
internal fun fallbackContainerStyle(preset: StatsPreset): StatsContainerStyle {
    val useGradient = preset.customBackgroundEnabled
    return StatsContainerStyle(
        if (useGradient) "gradient" else "solid",
        0xFFFFFFFF.toInt(),
        gradientColors(preset.tone),
        -0.95f,
        -0.75f,
        0.85f,
        1.0f,
        if (useGradient) {
            if (DARK_TONES.contains(preset.tone)) 0x1AFFFFFF else 0x143B3025
        } else {
            0xFFE8EAED.toInt()
        },
        1.0f,
        if (preset.size == "square") 20.4f else 24f,
        if (DARK_TONES.contains(preset.tone)) 0x29000000 else 0x14000000,
        16f,
        0f,
        7f,
        if (preset.size == "square") 12f else 13f
    )
}

/**
 * Each listed tone gives three colour stops; an unknown tone gets the same list as "mist".
 */
internal fun gradientColors(tone: String): List<Int> {
    return when (tone) {
        "forest" -> listOf(0xFF21352D.toInt(), 0xFF294238.toInt(), 0xFF324E43.toInt())
        "ink" -> listOf(0xFF1E2836.toInt(), 0xFF253142.toInt(), 0xFF2E3A4E.toInt())
        "plum" -> listOf(0xFF34273D.toInt(), 0xFF403048.toInt(), 0xFF4C3954.toInt())
        "cloud" -> listOf(0xFFF4F6FB.toInt(), 0xFFE8EDF5.toInt(), 0xFFDBE3EF.toInt())
        "mist" -> listOf(0xFFF2F7FB.toInt(), 0xFFE7EEF7.toInt(), 0xFFDCE7F2.toInt())
        "paper" -> listOf(0xFFF8FAFC.toInt(), 0xFFF1F4F8.toInt(), 0xFFEAEFF5.toInt())
        "pine" -> listOf(0xFF1E302B.toInt(), 0xFF263B35.toInt(), 0xFF2F4740.toInt())
        "night" -> listOf(0xFF18222B.toInt(), 0xFF1E2B35.toInt(), 0xFF253542.toInt())
        "storm" -> listOf(0xFF151515.toInt(), 0xFF1B1B1B.toInt(), 0xFF222222.toInt())
        "cocoa" -> listOf(0xFF3A2B26.toInt(), 0xFF46332D.toInt(), 0xFF533C35.toInt())
        "ember" -> listOf(0xFF3D2628.toInt(), 0xFF4A2F31.toInt(), 0xFF58393B.toInt())
        "sage" -> listOf(0xFFF1F6EF.toInt(), 0xFFE3ECDD.toInt(), 0xFFD5E2D0.toInt())
        "butter" -> listOf(0xFFFFF8E8.toInt(), 0xFFF8EDC9.toInt(), 0xFFF1E2A9.toInt())
        "petal" -> listOf(0xFFF9F3F8.toInt(), 0xFFF1E5EE.toInt(), 0xFFE8D8E5.toInt())
        "sand" -> listOf(0xFFFCF7EF.toInt(), 0xFFF5ECDE.toInt(), 0xFFEDE0CF.toInt())
        "blush" -> listOf(0xFFFAF1F3.toInt(), 0xFFF3E3E7.toInt(), 0xFFEBD6DC.toInt())
        else -> listOf(0xFFF2F7FB.toInt(), 0xFFE7EEF7.toInt(), 0xFFDCE7F2.toInt())
    }
}

/**
 * A null array gives an empty list. Each index gives one metric, so the result has as many entries
 * as the array. A non-object entry is read as an empty object and gets value "--", an empty label
 * and the default layout. A missing layout object sets every field to its default.
 */
internal fun JSONArray?.toMetrics(): List<StatsMetric> {
    if (this == null) return emptyList()
    return buildList(length()) {
        for (index in 0 until length()) {
            val item = optJSONObject(index) ?: JSONObject()
            val layout = item.optJSONObject("layout")
            add(
                StatsMetric(
                    value = item.optString("value", "--"),
                    label = item.optString("label", ""),
                    layout = StatsMetricLayout(
                        crossAxis = layout?.optString("crossAxis", "start") ?: "start",
                        mainAxis = layout?.optString("mainAxis", "center") ?: "center",
                        valueWidthFactor = layout?.optDouble("valueWidthFactor", 1.0)?.toFloat() ?: 1f,
                        labelWidthFactor = layout?.optDouble("labelWidthFactor", 1.0)?.toFloat() ?: 1f,
                        valueAlign = layout?.optString("valueAlign", "start") ?: "start",
                        labelAlign = layout?.optString("labelAlign", "start") ?: "start",
                        blockHeightFactor = layout?.optDouble("blockHeightFactor", 1.0)?.toFloat() ?: 1f
                    )
                )
            )
        }
    }
}

/**
 * Trims, drops one leading "#", and parses only 6 or 8 hex digits; any other length, or an
 * exception from Color.parseColor, returns fallback. E.g. " #1A2B3C " parses, while "#FFF" and
 * "##1A2B3C" (7 characters after the strip) return fallback.
 */
internal fun parseColor(raw: String?, fallback: Int): Int {
    val value = raw?.trim().orEmpty()
    if (value.isBlank()) return fallback
    return try {
        val normalized = value.removePrefix("#")
        when (normalized.length) {
            6, 8 -> Color.parseColor("#$normalized")
            else -> fallback
        }
    } catch (_: Exception) {
        fallback
    }
}

/**
 * Unknown tones get the same accent as "mist".
 */
internal fun accentColor(tone: String): Int = when (tone) {
    "ink" -> 0xFFBBC5D4.toInt()
    "forest" -> 0xFFA8CDBC.toInt()
    "plum" -> 0xFFD8C0DC.toInt()
    "cloud" -> 0xFF7C8EA8.toInt()
    "sand" -> 0xFFA97B49.toInt()
    "mist" -> 0xFF6B84A3.toInt()
    "paper" -> 0xFF6D7885.toInt()
    "petal" -> 0xFFB9819F.toInt()
    "butter" -> 0xFFB29447.toInt()
    "sage" -> 0xFF70856D.toInt()
    "blush" -> 0xFFB27B88.toInt()
    "pine" -> 0xFFA9CFBF.toInt()
    "night" -> 0xFFA3C4D3.toInt()
    "storm" -> 0xFFD6D1C8.toInt()
    "cocoa" -> 0xFFD6B3A2.toInt()
    "ember" -> 0xFFE0B0AE.toInt()
    else -> 0xFF6B84A3.toInt()
}

/**
 * Always seven labels, so the month calendar's label fractions step by one sixth.
 */
internal fun fallbackWeekdayLabels(isZh: Boolean): List<String> {
    return if (isZh) listOf("一", "二", "三", "四", "五", "六", "日") else listOf("M", "T", "W", "T", "F", "S", "S")
}
