/*
 * Sends an explicit broadcast with a package-scoped maintenance action to a Glance receiver class,
 * at most once per process, when the app opens.
 */
package com.zenrinix.snapnote.widget

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.glance.appwidget.MyPackageReplacedReceiver

internal object WidgetForegroundMaintenance {
    private var requestedInThisProcess = false

    @Synchronized
    fun onAppOpened(context: Context) {
        if (requestedInThisProcess) return
        try {
            context.applicationContext.sendBroadcast(
                Intent(context, MyPackageReplacedReceiver::class.java).apply {
                    action = "${context.packageName}.action.WIDGET_FOREGROUND_MAINTENANCE"
                }
            )
            // The flag is set only after sending succeeds, so a failed attempt is retried on the
            // next call. @Synchronized stops concurrent calls from both sending.
            requestedInThisProcess = true
        } catch (error: Exception) {
            Log.w("WidgetMaintenance", "Could not request Glance receiver cleanup", error)
        }
    }
}
