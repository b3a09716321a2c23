/*
 * Lists what a stats widget tap can do and maps each action to and from its stored string. It
 * builds the JSON payload for a tap and passes it to WidgetOpenActionContract to make the
 * PendingIntent.
 */
package com.zenrinix.snapnote.widget

import android.app.PendingIntent
import android.content.Context
import org.json.JSONObject

enum class StatsTapAction {
    HOME,
    TAG,
    SAVED_QUERY;

    val storageName: String
        get() = when (this) {
            HOME -> "home"
            TAG -> "tag"
            SAVED_QUERY -> "savedQuery"
        }

    /**
     * Each uuid the handoff has is added whatever the action, e.g. HOME with a tagUuid still
     * writes tagUuid.
     */
    fun payload(handoff: StatsWidgetHandoff): JSONObject = JSONObject().apply {
        put("target", "stats")
        put("action", storageName)
        handoff.tagUuid?.let { put("tagUuid", it) }
        handoff.savedQueryUuid?.let { put("savedQueryUuid", it) }
    }

    fun toPendingIntent(
        context: Context,
        requestCode: Int,
        handoff: StatsWidgetHandoff,
    ): PendingIntent = WidgetOpenActionContract.createPendingIntent(
        context = context,
        requestCode = requestCode,
        payload = payload(handoff),
    )

    companion object {
        // Inverse of storageName; null or any unknown string becomes HOME.
        fun fromStorage(raw: String?): StatsTapAction = when (raw) {
            "tag" -> TAG
            "savedQuery" -> SAVED_QUERY
            else -> HOME
        }
    }
}
