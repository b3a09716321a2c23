/*
 * Publishes system widget-picker previews for each Glance widget receiver on Android 15 and later,
 * and records what was published in one private SharedPreferences file. publishMissing walks every
 * registered receiver without forcing, while publishTarget forces a single receiver chosen by key.
 * Both launch on a shared IO scope, and all publish calls run under one mutex, so each target's
 * preference read-modify-write is never interleaved. Per target, the bare key holds the install
 * stamp of the last successful publish, and suffixed keys hold the dirty flag, the window start,
 * the window count and the stamp of the last attempt.
 */
package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.collection.intSetOf
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object WidgetSystemPreviewPublisher {
    private const val PREFS_NAME = "widget_system_previews"
    /**
     * Caps attempts per target to two inside each window of 60 × 60 × 1000 = 3,600,000 ms, one
     * hour.
     */
    private const val MAX_PUBLISHES_PER_WINDOW = 2
    private const val PREVIEW_WINDOW_MS = 60L * 60L * 1000L

    private val publishMutex = Mutex()
    /**
     * The SupervisorJob keeps the scope usable when one launched coroutine fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Keys serve as preference-key prefixes and as the names publishTarget accepts, and the linked
     * map makes publishMissing visit them in declared order.
     */
    private val receivers: LinkedHashMap<String, Class<out GlanceAppWidgetReceiver>> = linkedMapOf(
        "quickCreateSingleAdd" to QuickCreateWidgetProvider::class.java,
        "quickCreateSingleVoice" to QuickCreateSingleVoiceWidgetProvider::class.java,
        "quickCreateDual" to QuickCreateDualWidgetProvider::class.java,
        "todoSquare" to TodoSquareWidgetProvider::class.java,
        "todoRectangle" to TodoRectangleWidgetProvider::class.java,
        "todoLarge" to TodoLargeWidgetProvider::class.java,
        "todoQuadrants" to TodoQuadrantsWidgetProvider::class.java,
        "statsSquare" to StatsSquareWidgetProvider::class.java,
        "statsActivity" to StatsActivityWidgetProvider::class.java,
        "statsMonthCalendar" to StatsMonthCalendarWidgetProvider::class.java,
        "statsMonthBar" to StatsMonthBarWidgetProvider::class.java,
        "conditionalFeedSquareFiltered" to ConditionalFeedSquareFilteredWidgetProvider::class.java,
        "conditionalFeedSquareCurated" to ConditionalFeedSquareCuratedWidgetProvider::class.java,
        "conditionalFeedLargeFiltered" to ConditionalFeedLargeFilteredWidgetProvider::class.java,
        "conditionalFeedLargeCurated" to ConditionalFeedLargeCuratedWidgetProvider::class.java
    )

    /**
     * lastUpdateTime changes on each install or update, so it ties a stored preview record to the
     * current build.
     */
    private fun currentInstallStamp(context: Context): Long {
        return context.packageManager
            .getPackageInfo(context.packageName, 0)
            .lastUpdateTime
    }

    private suspend fun publish(
        context: Context,
        target: String,
        receiver: Class<out GlanceAppWidgetReceiver>,
        force: Boolean
    ) {
        publishMutex.withLock {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val installStamp = currentInstallStamp(context)
            val dirtyKey = "$target.dirty"
            val isDirty = prefs.getBoolean(dirtyKey, false)

            // A never-published target reads -1 and so never matches the stamp, and a dirty flag
            // forces a retry even when the stamp matches.
            if (!force && !isDirty && prefs.getLong(target, -1L) == installStamp) {
                return
            }

            val now = System.currentTimeMillis()
            val windowStartKey = "$target.windowStart"
            val windowCountKey = "$target.windowCount"
            val attemptInstallStampKey = "$target.attemptInstallStamp"
            val storedWindowStart = prefs.getLong(windowStartKey, 0L)
            val attemptInstallStampChanged =
                prefs.getLong(attemptInstallStampKey, -1L) != installStamp
            // Starts a fresh window after an update, when no window exists, when the clock moved
            // backwards, or after an hour; for example, start 1,000,000 and now 4,600,000 gives
            // 3,600,000, which opens a new window with count 0.
            val needsNewWindow =
                attemptInstallStampChanged ||
                    storedWindowStart <= 0L ||
                    now < storedWindowStart ||
                    now - storedWindowStart >= PREVIEW_WINDOW_MS
            val windowStart = if (needsNewWindow) now else storedWindowStart
            val storedCount = if (needsNewWindow) 0 else prefs.getInt(windowCountKey, 0)
            // Past the cap, the target is only marked dirty, so a later unforced call still
            // retries once a new window opens.
            if (storedCount >= MAX_PUBLISHES_PER_WINDOW) {
                prefs.edit().putBoolean(dirtyKey, true).apply()
                return
            }

            try {
                val result = GlanceAppWidgetManager(context)
                    .setWidgetPreviews(receiver.kotlin, intSetOf(AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN))
                // Any other result means the system refused the update (rate limited)
                if (result != GlanceAppWidgetManager.SET_WIDGET_PREVIEWS_RESULT_SUCCESS) {
                    // A refusal fills the count to the cap, which blocks further attempts for the
                    // rest of this window.
                    prefs.edit()
                        .putLong(attemptInstallStampKey, installStamp)
                        .putLong(windowStartKey, windowStart)
                        .putInt(windowCountKey, MAX_PUBLISHES_PER_WINDOW)
                        .putBoolean(dirtyKey, true)
                        .apply()
                    Log.w("WidgetPreview", "$target preview was rate limited")
                    return
                }
                // Success records the stamp that the early skip compares against, uses up one slot
                // of the window, and clears dirty.
                prefs.edit()
                    .putLong(target, installStamp)
                    .putLong(attemptInstallStampKey, installStamp)
                    .putLong(windowStartKey, windowStart)
                    .putInt(windowCountKey, storedCount + 1)
                    .putBoolean(dirtyKey, false)
                    .apply()
            } catch (e: Exception) {
                // A thrown failure leaves the window and count untouched, so it uses no slot but
                // stays dirty for retry.
                prefs.edit()
                    .putLong(attemptInstallStampKey, installStamp)
                    .putBoolean(dirtyKey, true)
                    .apply()
                Log.w("WidgetPreview", "Failed to publish $target preview", e)
            }
        }
    }

    fun publishMissing(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        // One coroutine publishes targets one after another, and passing the application context
        // avoids holding a caller's shorter-lived context.
        scope.launch {
            receivers.forEach { (target, receiver) ->
                publish(context.applicationContext, target, receiver, force = false)
            }
        }
    }

    fun publishTarget(context: Context, target: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        // An unknown target key is ignored without any log.
        val receiver = receivers[target] ?: return
        scope.launch {
            // force skips only the already-published check, and the per-window cap still applies.
            publish(context.applicationContext, target, receiver, force = true)
        }
    }
}
