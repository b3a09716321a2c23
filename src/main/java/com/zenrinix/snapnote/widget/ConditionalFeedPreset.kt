/*
 * Describes one conditional feed widget preset read from JSON and turns it into a default handoff
 * when no stored handoff matches it. Presets are matched by size and variant, and their
 * updatedAtMs decides which preset is newest. The id that default builds has the same form as the
 * last id that ConditionalFeedWidgetStore tries when looking up stored handoffs.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import android.graphics.Color
import com.zenrinix.snapnote.R
import org.json.JSONObject

data class ConditionalFeedPreset(
    val id: String,
    val size: String,
    val variant: String,
    val updatedAtMs: Long,
) {
    /**
     * Takes size, compactness, logical width and height, and preview from
     * WidgetFallbackContract.base, so the handoff carries the normalized size rather than the raw
     * preset string. The compact flag switches several dimensions, for example 6 versus 8 and
     * 11.9f versus 15.8f. The notes list is empty, so the widget shows the empty-state strings
     * from resources. The arguments are positional, so they must stay in the constructor's exact
     * order.
     */
    fun toFallbackHandoff(context: Context): ConditionalFeedWidgetHandoff {
        val base = WidgetFallbackContract.base(size)
        val background = Color.parseColor("#FFFFFFFF")
        val metaColor = Color.parseColor("#9AA3AF")
        return ConditionalFeedWidgetHandoff(
            id,
            base.size,
            variant,
            base.isCompact,
            base.logicalSize.widthDp,
            base.logicalSize.heightDp,
            base.preview,
            24f,
            18f,
            22f,
            18f,
            5f,
            4f,
            if (base.isCompact) 6 else 8,
            if (base.isCompact) 30f else 0f,
            base.isCompact,
            !base.isCompact,
            if (base.isCompact) 20.4f else 24f,
            if (base.isCompact) 12f else 14f,
            background,
            emptyList(),
            Color.parseColor("#1AE8EAED"),
            1f,
            Color.parseColor("#A8CDBC"),
            Color.parseColor("#FFFFFFFF"),
            metaColor,
            Color.parseColor("#F2FFFFFF"),
            Color.parseColor("#24FFFFFF"),
            Color.parseColor("#1FFFFFFF"),
            9f,
            if (base.isCompact) 11.9f else 15.8f,
            if (base.isCompact) 11.5f else 15f,
            9f,
            8.5f,
            1f,
            1.25f,
            1.5f,
            1f,
            1f,
            "",
            "none",
            "available",
            context.getString(R.string.widget_preview_feed_empty),
            context.getString(R.string.widget_preview_feed_empty_body),
            "Random Walk Review",
            "Random Walk Review is a PRO feature.",
            "openNote",
            "all",
            null,
            null,
            emptyList(),
        )
    }

    companion object {
        /**
         * Builds the preset used when no stored preset matches; updatedAtMs is 0 and the id
         * follows the pattern widget-conditionalFeed-<size>-<variant>.
         */
        fun default(size: String, variant: String): ConditionalFeedPreset =
            ConditionalFeedPreset(
                id = "widget-conditionalFeed-$size-$variant",
                size = size,
                variant = variant,
                updatedAtMs = 0L,
            )

        /**
         * Missing fields take defaults: size "square", variant from "conditionalFeedVariant" or
         * "filtered", and updatedAtMs 0. The id can come back empty, which is why loadPresets
         * skips blank ids before it calls this.
         */
        fun fromJson(json: JSONObject): ConditionalFeedPreset =
            ConditionalFeedPreset(
                id = json.optString("id"),
                size = json.optString("size", "square"),
                variant = json.optString("conditionalFeedVariant", "filtered"),
                updatedAtMs = json.optLong("updatedAtMs", 0L),
            )
    }
}
