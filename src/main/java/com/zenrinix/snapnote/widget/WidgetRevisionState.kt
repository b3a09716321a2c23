/*
 * Keeps a per-widget revision counter as a StateFlow, so composables can recompose when refresh
 * code invalidates that widget.
 */
package com.zenrinix.snapnote.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Process-local visual data revisions, one counter per app widget ID. */
object WidgetRevisionState {
    private val revisions = ConcurrentHashMap<Int, MutableStateFlow<Long>>()

    /**
     * computeIfAbsent runs atomically, so concurrent callers share one flow per ID, and it starts
     * at 0.
     */
    private fun state(appWidgetId: Int): MutableStateFlow<Long> = revisions.computeIfAbsent(appWidgetId) {
        MutableStateFlow(0L)
    }

    /**
     * After removal, a later lookup for this ID creates a new flow that starts again at 0.
     */
    fun clear(id: Int) { revisions.remove(id) }

    fun invalidate(ids: IntArray) {
        // update retries its compare-and-set, so concurrent increments are not lost.
        ids.forEach { id -> state(id).update { it + 1L } }
    }

    @Composable
    fun observe(appWidgetId: Int): State<Long> = state(appWidgetId).collectAsState()
}
