/*
 * Drives the whole app from a plain-text script, playing the launcher, the system, the user and
 * Dart around one launched MainActivity. Each line is a command: call, intent, exit, clipboard,
 * shortcut, tile or bubble. Only call lines add to the reply list, which later lines can read back
 * as $N. The private helpers stand in for the document picker, the Quick Settings panel and the
 * bubble's windows, and share the activity controller so that new intents reach the running
 * activity. After every line, whatever Dart received on the bubble's channel is printed and
 * cleared. When no script is given, the replies of the built-in script are checked against a fixed
 * list.
 */
package com.zenrinix.snapnote

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.format.DateUtils
import com.zenrinix.snapnote.floating.BubbleHost
import com.zenrinix.snapnote.floating.ClipboardHistoryActivity
import com.zenrinix.snapnote.floating.FloatingMenuOverlay
import com.zenrinix.snapnote.floating.QuickNoteOverlay
import com.zenrinix.snapnote.quicktile.QuickSettingsPanel
import com.zenrinix.snapnote.shortcut.ShortcutLaunchActivity
import java.io.File
import java.time.Duration
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Plays the host: starts MainActivity as the launcher does, then runs a script (the system property
 * `snapnote.script`, else the README's example) line by line, printing each reply.
 */
@RunWith(RobolectricTestRunner::class)
// Native graphics, so that images the app writes hold their pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SnapNoteLauncher {
    @Test
    fun run() {
        // The property holds a file path. Otherwise the script is loaded from the test classpath,
        // and !! fails at once if it is missing.
        val script = System.getProperty("snapnote.script")?.let { File(it).readLines() }
            ?: javaClass.getResource("/example.script")!!.readText().lines()
        val replies = runScript(script)
        if (System.getProperty("snapnote.script") == null) {
            // There is one entry per call line of the built-in script, in script order; lines of
            // any other kind add nothing.
            assertEquals(listOf("Milk, eggs", null, """{"target":"todo","action":"todoView"}""", null, "white", emptyList<Any>(), "Buy bread", """{"target":"search"}"""), replies)
        }
    }

    private fun runScript(lines: List<String>): List<Any?> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // The controller is kept so later lines can deliver new intents to this same activity
        // instead of starting another.
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // The host's gallery and a documents provider to pick a tree from (content://com.example.documents/tree/root).
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        Robolectric.setupContentProvider(FolderDocumentsProvider::class.java, "com.example.documents")
        val replies = mutableListOf<Any?>()
        val dartCalls = mutableListOf<String>()
        // Installs Dart's handler on the bubble channel with the default replies: one tag for
        // getTags and true for everything else. Every call is logged into dartCalls.
        BubbleHost.playDart(dartCalls)
        // Lines are trimmed first, so indented "#" lines are also skipped as comments.
        lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { written ->
            // "$N" stands for the reply of the N-th call, such as a long PNG's session id.
            val line = written.replace(Regex("\\$(\\d+)")) { replies[it.groupValues[1].toInt() - 1].toString() }
            // The limit keeps spaces inside the last field. `call snapnote/misc saveImage {"path":
            // "/a b.png"}` splits into four parts, with the whole JSON as parts[3]; other commands
            // keep their third field whole.
            val parts = line.split(Regex("\\s+"), limit = if (line.startsWith("call")) 4 else 3)
            when (parts[0]) {
                "call" -> {
                    // The arguments JSON becomes plain maps and lists. The lambda runs pickTree on
                    // the current activity, which does nothing unless a tree request is waiting.
                    val reply = DartSide.call(parts[1], parts[2], parts.getOrNull(3)?.let { plain(JSONObject(it)) }) { pickTree(controller.get()) }
                    println("$line -> $reply")
                    replies += reply
                }
                "intent" -> {
                    val intent = Intent(parts[1])
                    // Every extra is put as a String through getString, so a number in the JSON
                    // arrives as text.
                    parts.getOrNull(2)?.let { extras -> JSONObject(extras).let { json -> json.keys().forEach { intent.putExtra(it, json.getString(it)) } } }
                    controller.newIntent(intent)
                    println("$line -> delivered")
                }
                "exit" -> {
                    // As the system records a process exit: reason code and age in hours.
                    val manager = controller.get().getSystemService(ActivityManager::class.java)
                    // `exit 10 3` would record reason code 10 for this package, stamped three
                    // hours before now.
                    shadowOf(manager).addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                        .setProcessName(controller.get().packageName).setReason(parts[1].toInt())
                        .setTimestamp(System.currentTimeMillis() - parts[2].toLong() * DateUtils.HOUR_IN_MILLIS).build())
                    println("$line -> recorded")
                }
                "clipboard" -> {
                    // Reads the rest of the line rather than parts, so the text keeps its inner
                    // spacing exactly. A bare "clipboard" clears the clipboard.
                    BubbleHost.copy(line.removePrefix("clipboard").trim().ifEmpty { null })
                    println("$line -> copied")
                }
                "shortcut" -> {
                    // As the launcher opens a shortcut: its activity hands the app the intent it builds.
                    val shortcut = Intent().putExtra("shortcut_action", parts[1])
                    // The shortcut activity is expected to start exactly one activity. If it
                    // starts none, open is null and the lines below throw.
                    val open = shadowOf(Robolectric.buildActivity(ShortcutLaunchActivity::class.java, shortcut).setup().get()).nextStartedActivity
                    controller.newIntent(open)
                    // Prints the action and the extras as a map from key to value.
                    println("$line -> ${open.action} ${open.extras?.keySet()?.associateWith { open.extras!!.get(it) }}")
                }
                "tile" -> println("$line -> ${clickTile(parts[1], parts.getOrNull(2), controller)}")
                "bubble" -> println("$line -> ${bubble(parts[1], parts.getOrNull(2))}${openedApp(controller)}")
                else -> println("$line -> unknown command")
            }
            // Printing and then clearing means each line shows only the Dart calls it caused.
            dartCalls.onEach { println("  Dart got $it") }.clear()
        }
        return replies
    }

    /** As the user picking the host's tree when the app asks for a document tree. */
    private fun pickTree(activity: MainActivity) {
        // Peeking leaves the request queued, so a request of any other kind is left in place for
        // other code.
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        if (request?.intent?.action == Intent.ACTION_OPEN_DOCUMENT_TREE) {
            // Takes the request off the queue and answers it with the documents provider's root
            // tree.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(DocumentsContract.buildTreeDocumentUri("com.example.documents", "root")))
        }
    }

    /** Hands each start of MainActivity to the running MainActivity, as the system does; names what it opened. */
    private fun openedApp(controller: ActivityController<MainActivity>): String {
        // generateSequence stops at the first null, which drains every started activity. Starts of
        // other activities are thrown away; only MainActivity starts are delivered as new intents.
        val opened = generateSequence { shadowOf(controller.get()).nextStartedActivity }.toList()
            .filter { it.component?.className == MainActivity::class.java.name }.onEach { controller.newIntent(it) }
        return if (opened.isEmpty()) "" else ", opened MainActivity"
    }

    /** Clicks a Quick Settings tile ("clip", or "quick_note" with the note's text); returns the toast shown. */
    private fun clickTile(name: String, text: String?, controller: ActivityController<MainActivity>): String? {
        if (name == "clip") {
            // The clip tile's window may start an activity; if it does, that start goes to
            // MainActivity as a new intent.
            shadowOf(QuickSettingsPanel.openClipWindow()).nextStartedActivity?.let { controller.newIntent(it) }
        } else {
            // Any name other than "clip" is treated as the quick-note tile, and a missing text
            // becomes an empty note.
            QuickSettingsPanel.writeNote(text.orEmpty())
        }
        // This is the latest toast of the whole run, so it may come from an earlier line; it is
        // null if no toast has ever been shown.
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Set by "start" and cleared when the service stops itself; every other bubble command needs
     * it.
     */
    private var bubbleRuns = false

    /**
     * "start" starts the bubble as the app does, "stop" taps the notification's stop; a menu item taps the strip and
     * the item: "quick_note <text> [#tag]" saves a to-do, "history [n]" lists the clips and picks the n-th.
     */
    private fun bubble(what: String, text: String?): String {
        if (what != "start" && !bubbleRuns) return "the bubble is not running"
        // Read before the when, so "start" keeps null and skips the self-stop check below.
        val service = if (what == "start") null else BubbleHost.service
        when (what) {
            "start" -> BubbleHost.start().also { bubbleRuns = true }
            "stop" -> {
                val notification = shadowOf(service!!.get().getSystemService(NotificationManager::class.java)).allNotifications.single()
                // Re-sends the intent saved in the notification's first action to the service,
                // with flags 0 and start id 2.
                service.withIntent(shadowOf(notification.actions[0].actionIntent).savedIntent).startCommand(0, 2)
            }
            else -> {
                // "quick_note" becomes QUICK_NOTE. A name that matches no item throws
                // IllegalArgumentException.
                val item = FloatingMenuOverlay.MenuItem.valueOf(what.uppercase())
                BubbleHost.menu(item)
                if (item == FloatingMenuOverlay.MenuItem.QUICK_NOTE) {
                    // Only a final word after " #" is a tag: "Buy bread #work" saves "Buy bread"
                    // with tag "work", and "Buy #bread now" has no tag.
                    val tag = text?.let { Regex(" #(\\S+)$").find(it) }
                    BubbleHost.writeQuickNote(BubbleHost.windows().filterIsInstance<QuickNoteOverlay>().single(),
                        text.orEmpty().removeSuffix(tag?.value.orEmpty()), tag?.groupValues?.get(1))
                }
                if (item == FloatingMenuOverlay.MenuItem.HISTORY) {
                    // Builds the history activity from the intent the service started, then reads
                    // the dialog it shows. The dialog's message is printed when it has no items.
                    Robolectric.buildActivity(ClipboardHistoryActivity::class.java, shadowOf(service!!.get()).nextStartedActivity).setup()
                    val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                    println("  history: ${dialog.items?.toList() ?: dialog.message}")
                    // The number is a 0-based index into the dialog's items. The service start the
                    // activity issues on that click is then delivered to the service.
                    text?.let { dialog.clickOnItem(it.toInt()); service.withIntent(shadowOf(service.get()).nextStartedService).startCommand(0, 2) }
                }
            }
        }
        // The system destroys a service that stopped itself.
        if (service != null && shadowOf(service.get()).isStoppedBySelf) service.destroy().also { bubbleRuns = false }
        BubbleHost.idle()
        // Also reports the window class names and the newest message.
        return "windows ${BubbleHost.windows().map { it.javaClass.simpleName }}, last message ${BubbleHost.messages().lastOrNull()}"
            // Messages fade out before the next line.
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }
    }

    /**
     * Turns parsed JSON into Kotlin maps, lists and null, recursively, so call arguments hold only
     * plain values.
     */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        // Bytes (such as RGBA rows) are written as "base64:<data>".
        is String -> if (value.startsWith("base64:")) Base64.getDecoder().decode(value.removePrefix("base64:")) else value
        else -> value
    }
}
