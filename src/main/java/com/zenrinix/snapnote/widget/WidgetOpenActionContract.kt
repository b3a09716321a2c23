/*
 * Builds and reads the intent that opens MainActivity from a widget tap, carrying a JSON payload
 * as a string extra.
 */
package com.zenrinix.snapnote.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenrinix.snapnote.MainActivity
import org.json.JSONObject

object WidgetOpenActionContract {
    const val ACTION_WIDGET_OPEN = "com.zenrinix.snapnote.WIDGET_OPEN_ACTION"
    const val EXTRA_WIDGET_OPEN_PAYLOAD = "widget_open_payload"

    fun createIntent(context: Context, payload: JSONObject): Intent {
        return Intent(context, MainActivity::class.java).apply {
            action = ACTION_WIDGET_OPEN
            // CLEAR_TOP brings an existing MainActivity to the front instead of stacking a new
            // copy.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_WIDGET_OPEN_PAYLOAD, payload.toString())
        }
    }

    fun createPendingIntent(context: Context, requestCode: Int, payload: JSONObject): PendingIntent {
        // UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already exists.
        // Separate request codes keep separate payloads.
        return PendingIntent.getActivity(
            context,
            requestCode,
            createIntent(context, payload),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun extractPayload(intent: Intent?): String? {
        // Only intents with this action count, so ordinary launches return null. Blank payloads
        // also return null.
        if (intent?.action != ACTION_WIDGET_OPEN) return null
        return intent.getStringExtra(EXTRA_WIDGET_OPEN_PAYLOAD)?.takeIf { it.isNotBlank() }
    }
}
