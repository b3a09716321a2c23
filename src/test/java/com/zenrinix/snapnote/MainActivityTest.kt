/*
 * Launches MainActivity under Robolectric and checks its native channels through DartSide, with
 * one test for each concern. The tests cover channel registration with default replies, launch
 * data consumed once, switching the launcher icon, and the exit diagnostics list. Each test
 * launches its own activity before calling any channel, because DartSide needs the cached engine.
 * Exit records are added to the shadow ActivityManager before the diagnostics channel is read.
 */
package com.zenrinix.snapnote

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.text.format.DateUtils
import com.zenrinix.snapnote.widget.WidgetOpenActionContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() drives the activity through create, start and resume, so the channels exist when the
     * test calls them.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Uses DartSide's default waiting step, which does nothing.
     */
    private fun call(channel: String, method: String, arguments: Any? = null) = DartSide.call(channel, method, arguments)

    /** Records a process exit of [activity]'s package, as the system does. */
    private fun recordExit(activity: Activity, reason: Int, timestamp: Long, pid: Int, description: String? = null) =
        shadowOf(activity.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(activity.packageName)
                .setReason(reason).setTimestamp(timestamp).setPid(pid).setDescription(description).build())

    @Test
    fun launchRegistersTheChannelsDartCalls() {
        launch()
        // Nothing was shared or tapped at launch, so the consume calls reply null.
        assertNull(call("snapnote/share", "consumePendingSharedText"))
        assertNull(call("snapnote/link", "consumePendingWidgetOpenPayload"))
        assertEquals(false, call("snapnote/overlay", "canDrawOverlays"))
        assertEquals(true, call("snapnote/widget_center", "refreshWidgets"))
        assertEquals(true, call("snapnote/settings", "openAppSettings"))
        assertEquals("default", call("snapnote/app_icon", "getIcon"))
        assertEquals(emptyList<Any>(), call("snapnote/local_exit_diagnostics", "collect"))
        // A method that no handler knows comes back as DartSide's "notImplemented" reply.
        assertEquals("notImplemented", call("snapnote/share", "unknown"))
    }

    @Test
    fun whatTheAppWasOpenedWithWaitsForDartOnce() {
        // The shared text in EXTRA_TEXT is held until Dart consumes it.
        val controller = launch(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words"))
        assertEquals("shared words", call("snapnote/share", "consumePendingSharedText"))
        // Consuming clears the pending text, so a second call gets null.
        assertNull(call("snapnote/share", "consumePendingSharedText"))

        val widgetTap = Intent(WidgetOpenActionContract.ACTION_WIDGET_OPEN)
            .putExtra(WidgetOpenActionContract.EXTRA_WIDGET_OPEN_PAYLOAD, """{"target":"todo"}""")
        // newIntent delivers the tap to the running activity, and the payload string reaches Dart
        // unchanged.
        controller.newIntent(widgetTap)
        assertEquals("""{"target":"todo"}""", call("snapnote/link", "consumePendingWidgetOpenPayload"))
        // A quick action is held the same way and is also cleared once consumed.
        controller.newIntent(Intent(MainActivity.ACTION_WIDGET_QUICK_ACTION).putExtra(MainActivity.EXTRA_QUICK_CREATE_ACTION, "homeVoice"))
        assertEquals("homeVoice", call("snapnote/link", "consumePendingWidgetQuickAction"))
        assertNull(call("snapnote/link", "consumePendingWidgetQuickAction"))
    }

    @Test
    fun setIconSwitchesTheLauncherAliasAndRejectsAnUnknownId() {
        val activity = launch().get()
        // A successful switch replies null, after which the default launcher alias is disabled.
        assertNull(call("snapnote/app_icon", "setIcon", mapOf("id" to "white")))
        assertEquals("white", call("snapnote/app_icon", "getIcon"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            activity.packageManager.getComponentEnabledSetting(ComponentName(activity, "com.zenrinix.snapnote.LauncherDefault")))
        // An unknown icon id fails with the code app_icon_failed, which DartSide renders as "error
        // app_icon_failed".
        assertEquals("error app_icon_failed", call("snapnote/app_icon", "setIcon", mapOf("id" to "purple")))
    }

    @Test
    fun diagnosticsKeepTheNewestFiveRecentCrashesAndClearEmptiesThem() {
        val activity = launch().get()
        val hour = DateUtils.HOUR_IN_MILLIS
        val now = System.currentTimeMillis()
        // Added oldest first, as the system records them; it hands back the newest five.
        (6 downTo 1).forEach { recordExit(activity, ApplicationExitInfo.REASON_CRASH, now - it * hour, it) }
        @Suppress("UNCHECKED_CAST")
        val records = call("snapnote/local_exit_diagnostics", "collect") as List<Map<String, Any?>>
        // The newest five come back newest first, from 1 to 5 hours ago, and the crash from 6
        // hours ago is left out.
        assertEquals((1..5).map { now - it * hour }, records.map { it["timestamp"] })
        assertEquals("java_crash", records.first()["kind"])
        // clear replies true, and the following collect is empty.
        assertEquals(true, call("snapnote/local_exit_diagnostics", "clear"))
        assertEquals(emptyList<Any>(), call("snapnote/local_exit_diagnostics", "collect"))
        // Exits older than seven days, and exits that are no crash or ANR, are left out.
        assertFalse(ExitDiagnosticPolicy.shouldInclude(ApplicationExitInfo.REASON_ANR, now - 8 * 24 * hour, now))
        assertFalse(ExitDiagnosticPolicy.shouldInclude(ApplicationExitInfo.REASON_USER_REQUESTED, now - hour, now))
    }

    @Test
    fun diagnosticsFindACrashBehindLaterOrdinaryExitsAndGiveItsDetail() {
        val activity = launch().get()
        val now = System.currentTimeMillis()
        // An ANR from ten seconds ago is added, followed by five newer self-exits from five
        // seconds ago to one second ago.
        recordExit(activity, ApplicationExitInfo.REASON_ANR, now - 10_000, 7, "input dispatching timed out")
        (5 downTo 1).forEach { recordExit(activity, ApplicationExitInfo.REASON_EXIT_SELF, now - it * 1_000L, it) }
        @Suppress("UNCHECKED_CAST")
        val records = call("snapnote/local_exit_diagnostics", "collect") as List<Map<String, Any?>>
        // The ANR is found even though five newer ordinary exits sit in front of it, and it is the
        // only record listed.
        assertEquals(listOf("anr"), records.map { it["kind"] })
        // The detail for the record's id puts "ANR reason: " in front of the recorded description.
        assertEquals("ANR reason: input dispatching timed out",
            call("snapnote/local_exit_diagnostics", "detail", mapOf("id" to records.single()["id"])))
    }
}
