package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Plays the launcher: places widgets, sends the host's update broadcast, reads what it received. */
object WidgetHost {
    val context: Context get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(context)
    private var nextId = 1

    fun storePrefs(vararg entries: Pair<String, String>) {
        val editor = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
        entries.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
    }

    fun place(provider: Class<*>): Int {
        val id = nextId++
        val info = AppWidgetProviderInfo().apply { this.provider = ComponentName(context, provider) }
        shadowOf(manager).addBoundWidget(id, info)
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(context, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        return id
    }

    /** Waits until the host has views for [id] showing every text of [expected]; returns all texts shown. */
    fun awaitTexts(id: Int, vararg expected: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            val view = shadowOf(manager).getViewFor(id)
            if (view != null) {
                texts = textsOf(view)
                if (expected.all { e -> texts.any { it.contains(e) } }) return texts
            }
            Thread.sleep(50)
        }
        throw AssertionError("widget $id never showed ${expected.toList()}; it showed $texts")
    }

    fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
