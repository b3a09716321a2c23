/*
 * Describes how a widget preview should look, built either from explicit values or from a JSON
 * object with defaults for missing or invalid fields. It also holds a helper that calls a
 * composable lambda with an explicit composer.
 */
package com.zenrinix.snapnote.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import org.json.JSONObject

data class WidgetPreviewContract(
    val aspectRatio: Float,
    val gridRows: Int,
    val generatedPreviewPreferred: Boolean,
    val fallbackPolicy: String,
    val compactVisualDensity: String
) {
    /**
     * Any value other than "compact", including unknown ones, counts as regular density.
     */
    val isCompactDensity: Boolean
        get() = compactVisualDensity == "compact"

    companion object {
        /**
         * Sets the preview fields to the same defaults fromBaseJson uses when they are absent.
         * Only density, aspect ratio and rows come from the caller.
         */
        fun fallback(
            compact: Boolean,
            aspectRatio: Float,
            gridRows: Int
        ): WidgetPreviewContract {
            return WidgetPreviewContract(
                aspectRatio = aspectRatio,
                gridRows = gridRows,
                generatedPreviewPreferred = true,
                fallbackPolicy = "systemIcon",
                compactVisualDensity = if (compact) {
                    "compact"
                } else {
                    "regular"
                }
            )
        }

        /**
         * A null base yields aspectRatio 1, gridRows 2 and the default preview fields.
         */
        fun fromBaseJson(base: JSONObject?): WidgetPreviewContract {
            // A missing "preview" object becomes an empty one, so each opt call below returns its
            // default.
            val preview = base?.optJSONObject("preview") ?: JSONObject()
            // A NaN, zero or negative aspectRatio becomes 1. A gridRows of 0 or less becomes 2, so
            // a row count of 0 reads as 2.
            return WidgetPreviewContract(
                aspectRatio = base
                    ?.optDouble("aspectRatio", 1.0)
                    ?.toFloat()
                    ?.takeIf { it.isFinite() && it > 0f }
                    ?: 1f,
                gridRows = base
                    ?.optInt("gridRows", 2)
                    ?.takeIf { it > 0 }
                    ?: 2,
                generatedPreviewPreferred = preview.optBoolean(
                    "generatedPreviewPreferred",
                    true
                ),
                fallbackPolicy = preview.optString(
                    "fallbackPolicy",
                    "systemIcon"
                ),
                compactVisualDensity = preview.optString(
                    "compactVisualDensity",
                    "regular"
                )
            )
        }
    }
}

/**
 * Composes [content] with an explicit composer, as a restart of its recompose scope does; the Compose
 * compiler turns a composable lambda into a (Composer, Int) function.
 */
@Suppress("UNCHECKED_CAST")
internal fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}
