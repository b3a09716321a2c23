package com.zenrinix.snapnote

import android.app.ActivityManager
import android.content.Intent
import android.provider.MediaStore
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager
import java.io.File
import java.util.Base64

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
        val script = System.getProperty("snapnote.script")?.let { File(it).readLines() }
            ?: javaClass.getResource("/example.script")!!.readText().lines()
        val replies = runScript(script)
        if (System.getProperty("snapnote.script") == null) {
            assertEquals(listOf("Milk, eggs", null, """{"target":"todo","action":"todoView"}""", null, "white", emptyList<Any>()), replies)
        }
    }

    private fun runScript(lines: List<String>): List<Any?> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // The host's gallery and a documents provider to pick a tree from (content://com.example.documents/tree/root).
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        Robolectric.setupContentProvider(FolderDocumentsProvider::class.java, "com.example.documents")
        val replies = mutableListOf<Any?>()
        lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { written ->
            // "$N" stands for the reply of the N-th call, such as a long PNG's session id.
            val line = written.replace(Regex("\\$(\\d+)")) { replies[it.groupValues[1].toInt() - 1].toString() }
            val parts = line.split(Regex("\\s+"), limit = if (line.startsWith("call")) 4 else 3)
            when (parts[0]) {
                "call" -> {
                    val reply = DartSide.call(parts[1], parts[2], parts.getOrNull(3)?.let { plain(JSONObject(it)) })
                    println("$line -> $reply")
                    replies += reply
                }
                "intent" -> {
                    val intent = Intent(parts[1])
                    parts.getOrNull(2)?.let { extras -> JSONObject(extras).let { json -> json.keys().forEach { intent.putExtra(it, json.getString(it)) } } }
                    controller.newIntent(intent)
                    println("$line -> delivered")
                }
                "exit" -> {
                    // As the system records a process exit: reason code and age in hours.
                    val manager = controller.get().getSystemService(ActivityManager::class.java)
                    shadowOf(manager).addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                        .setProcessName(controller.get().packageName).setReason(parts[1].toInt())
                        .setTimestamp(System.currentTimeMillis() - parts[2].toLong() * 3_600_000L).build())
                    println("$line -> recorded")
                }
                else -> println("$line -> unknown command")
            }
        }
        return replies
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        // Bytes (such as RGBA rows) are written as "base64:<data>".
        is String -> if (value.startsWith("base64:")) Base64.getDecoder().decode(value.removePrefix("base64:")) else value
        else -> value
    }
}
