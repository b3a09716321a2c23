/*
 * Defines three quick-create widget actions and maps each to a fixed string that is both stored
 * and sent to MainActivity. toPendingIntent wraps that string in an immutable activity
 * PendingIntent. fromStorage turns such a string back into an action, so both directions use the
 * same storageName values.
 */
package com.zenrinix.snapnote.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenrinix.snapnote.MainActivity

enum class QuickCreateAction {
    HOME_INPUT,
    FULLSCREEN_EDITOR,
    HOME_VOICE;

    val storageName: String
        get() = when (this) {
            HOME_INPUT -> "homeInput"
            FULLSCREEN_EDITOR -> "fullscreenEditor"
            HOME_VOICE -> "homeVoice"
        }

    /**
     * Intent matching ignores extras, so an intent with the same action and requestCode reuses the
     * existing PendingIntent, and FLAG_UPDATE_CURRENT replaces its extra.
     */
    fun toPendingIntent(context: Context, requestCode: Int): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "com.zenrinix.snapnote.WIDGET_QUICK_ACTION"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("quick_create_action", storageName)
        }
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * Null, unknown and "homeInput" strings all resolve to HOME_INPUT.
         */
        fun fromStorage(raw: String?): QuickCreateAction {
            return when (raw) {
                FULLSCREEN_EDITOR.storageName -> FULLSCREEN_EDITOR
                HOME_VOICE.storageName -> HOME_VOICE
                else -> HOME_INPUT
            }
        }
    }
}
