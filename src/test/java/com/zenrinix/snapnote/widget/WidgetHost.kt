/*
 * Drives Robolectric's AppWidgetManager shadow as a launcher would, for the widget tests. place
 * binds a new id to a provider, stops other receivers and sends the update broadcast. awaitUntil
 * then pumps the main looper and real time until RemoteViews arrive, which remoteViewsFor reads
 * from the shadow. hostViewFor applies them in a fresh AppWidgetHostView, which awaitTexts reads
 * and tap clicks. Each test must call place before the other helpers, since WorkManager is reset
 * there.
 */
package com.zenrinix.snapnote.widget

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import androidx.work.impl.WorkManagerImpl

/** Plays the launcher: places widgets, sends the host's update broadcast, reads what it received. */
object WidgetHost {
    /**
     * It is read on every use, since every test gets a new application.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(context)
    /**
     * It is shared by all tests in the run and never reset, so ids stay unique across tests.
     */
    private var nextId = 1
    private var application: Context? = null

    /**
     * Each test runs in a new application; WorkManager's instance is static, so it starts anew too.
     * Widget ids keep counting, since Glance keeps its sessions by id.
     */
    private fun freshHostPerTest() {
        // This is an identity check, so the reset runs only on the first place of each test.
        if (application === context) return
        application = context
        // The previous test's sessions still run on its WorkManager: stop them first.
        WorkManagerImpl.getInstance()?.cancelAllWork()?.result?.get()
        WorkManagerImpl.setDelegate(null)
        // Clearing both the delegate and the static default lets the next WorkManager be created
        // for the new application.
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
    }

    fun storePrefs(vararg entries: Pair<String, String>) {
        // FlutterSharedPreferences is the file that Flutter's shared_preferences plugin uses, so
        // callers pass full keys with its flutter. prefix.
        val editor = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
        entries.forEach { (key, value) -> editor.putString(key, value) }
        // commit writes synchronously, so the data is stored before the widget's update is sent.
        editor.commit()
    }

    fun place(provider: Class<*>): Int {
        freshHostPerTest()
        val id = nextId++
        val info = AppWidgetProviderInfo().apply { this.provider = ComponentName(context, provider) }
        shadowOf(manager).addBoundWidget(id, info)
        // Robolectric hands an explicit broadcast to every receiver whose filter matches; the real host
        // reaches only the widget's provider, so the others stop listening.
        shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .filter { it.broadcastReceiver.javaClass != provider }
            .forEach { context.unregisterReceiver(it.broadcastReceiver) }
        // This explicit update broadcast names only the new id.
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(context, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        return id
    }

    /** Waits until the host has views for [id] showing every text of [expected]; returns all texts shown. */
    fun awaitTexts(id: Int, vararg expected: String): List<String> {
        var texts = emptyList<String>()
        awaitUntil({ "widget $id never showed ${expected.toList()}; it showed $texts" }) {
            val view = hostViewFor(id) ?: return@awaitUntil false
            // An exact 800 by 800 px square gives the views a size before their texts are read.
            view.measure(exactly(800), exactly(800))
            view.layout(0, 0, 800, 800)
            // List items are not in the laid-out host view, so each is applied on its own and its
            // texts are added.
            texts = textsOf(view) + collectionItems(remoteViewsFor(id)!!).flatMap { textsOf(it.apply(context, null)) }
            // This is a substring match: each expected text need only appear inside some shown
            // text.
            expected.all { wanted -> texts.any { it.contains(wanted) } }
        }
        return texts
    }

    /** Lets the app's background work and the main looper run, with time passing, until [done]. */
    fun awaitUntil(failure: () -> String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Moves the paused main looper's clock by 100 ms so that delayed posts run; the 50 ms
            // real sleep lets background threads progress. A quick check allows at most about 400
            // rounds in the 20 s.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError(failure())
    }

    /** The last RemoteViews the host received for [id]. */
    fun remoteViewsFor(id: Int): RemoteViews? {
        // Reads Robolectric's private widgetInfos map, then each entry's lastRemoteViews, by
        // reflection; gives null for an id that was never bound.
        val infos: Map<Int, Any> = ReflectionHelpers.getField(shadowOf(manager), "widgetInfos")
        return infos[id]?.let { ReflectionHelpers.getField<RemoteViews?>(it, "lastRemoteViews") }
    }

    /** The views as a launcher shows them: applied in an AppWidgetHostView, so collections fill in. */
    fun hostViewFor(id: Int): View? {
        val views = remoteViewsFor(id) ?: return null
        // Each call builds a new host view, so every call reapplies the latest RemoteViews.
        return AppWidgetHostView(context).apply {
            setAppWidget(id, manager.getAppWidgetInfo(id))
            updateAppWidget(views)
        }
    }

    /** Taps the widget's first clickable view, as a user would, and returns the activity intent it started. */
    fun tap(id: Int): Intent {
        val view = hostViewFor(id)!!
        view.measure(exactly(800), exactly(800))
        view.layout(0, 0, 800, 800)
        // The search goes depth-first from the root, so an outer clickable container wins over its
        // buttons.
        firstClickable(view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun firstClickable(view: View): View? {
        if (view.hasOnClickListeners()) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> firstClickable(view.getChildAt(i))?.let { return it } }
        return null
    }

    /** The items of the lists in [views]: the host fills lists from them as it scrolls. */
    private fun collectionItems(views: RemoteViews): List<RemoteViews> {
        // Views built for several sizes keep one RemoteViews per size here, and all of them are
        // searched.
        val sized: List<RemoteViews>? = ReflectionHelpers.getField(views, "mSizedRemoteViews")
        if (sized != null) return sized.flatMap { collectionItems(it) }
        val actions: List<Any> = ReflectionHelpers.getField(views, "mActions") ?: return emptyList()
        // Only views added to a group and items passed as RemoteCollectionItems are followed;
        // every other action gives nothing.
        return actions.flatMap { action ->
            when (action.javaClass.simpleName) {
                "ViewGroupActionAdd" -> collectionItems(ReflectionHelpers.getField(action, "mNestedViews"))
                "SetRemoteCollectionItemListAdapterAction" -> {
                    val items: RemoteViews.RemoteCollectionItems = ReflectionHelpers.getField(action, "mItems")
                    (0 until items.itemCount).map { items.getItemView(it) }
                }
                else -> emptyList()
            }
        }
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
