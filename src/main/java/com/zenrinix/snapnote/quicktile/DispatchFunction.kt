/*
 * Runs one two-argument call through one of several behaviors, chosen by the kind fixed at
 * construction. Before the chosen branch runs, it casts target and both arguments to that branch's
 * types. Kinds 0 to 3 forward to a toast helper or a Glance preview helper. Kind 4 calls target as
 * a function, kind 5 checks one coroutine context element against a SafeCollector, and any other
 * kind settles a CompletableDeferred. If target or an argument has the wrong type for the kind,
 * the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zenrinix.snapnote.quicktile

import androidx.compose.runtime.Composer
import com.zenrinix.snapnote.widget.QuickCreateGlanceWidget
import com.zenrinix.snapnote.widget.QuickCreateWidgetHandoff
import com.zenrinix.snapnote.widget.StatsGlanceWidget
import com.zenrinix.snapnote.widget.StatsWidgetHandoff
import com.zenrinix.snapnote.widget.TodoGlanceWidget
import com.zenrinix.snapnote.widget.TodoWidgetHandoff
import java.util.concurrent.CompletionException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.transitiveCoroutineParent
import kotlinx.coroutines.handleCoroutineException

/** Shared two-argument function object that dispatches to the matching callback by [kind]. */
@OptIn(InternalCoroutinesApi::class)
class DispatchFunction(
    private val target: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Because kind never changes after construction, one instance takes the same branch on
        // every call.
        return when (kind) {
            0 -> TileLaunchActivity.showClipResultToast(target as TileLaunchActivity, first as Boolean, second as String)
            1 -> QuickCreateGlanceWidget.previewContent(target as QuickCreateWidgetHandoff, first as Composer, second as Int)
            2 -> StatsGlanceWidget.previewContent(target as StatsWidgetHandoff, first as Composer, second as Int)
            3 -> TodoGlanceWidget.composePreviewContent(target as TodoWidgetHandoff, first as Composer, second as Int)
            4 -> {
                (target as Function2<Any?, Any?, Any?>).invoke(first as Int, second)
                // The function's own result is discarded and second is passed through unchanged as
                // the return value.
                second
            }
            5 -> (target as SafeCollector<Any?>).run {
                val index = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                val previousElement = collectContext[key]
                // Non-Job elements must be the identical instance stored in collectContext under
                // the same key. With index 3, a match returns 4 and a mismatch returns
                // Int.MIN_VALUE.
                if (key !== Job.Key) {
                    if (element !== previousElement) Int.MIN_VALUE else index + 1
                } else {
                    val previousJob = previousElement as Job?
                    val newParent = (element as Job).transitiveCoroutineParent(previousJob)
                    // Throws IllegalStateException when the element's transitive parent is not the
                    // Job already in collectContext.
                    check(newParent === previousJob) {
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $newParent, expected child of $previousJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // When collectContext holds no Job, the Job element is not counted, so index
                    // is returned unchanged.
                    if (previousJob == null) index else index + 1
                }
            }
            else -> {
                val deferred = target as CompletableDeferred<Any?>
                val throwable = second as Throwable?
                try {
                    if (throwable == null) {
                        deferred.complete(first)
                    } else {
                        // A CompletionException is unwrapped to its cause; any other throwable, or
                        // one with a null cause, is used as is.
                        val completionCause = (throwable as? CompletionException)?.cause ?: throwable
                        deferred.completeExceptionally(completionCause)
                    }
                } catch (exception: Throwable) {
                    // Anything thrown while completing goes to the coroutine exception handler
                    // with an empty context instead of reaching the caller.
                    handleCoroutineException(EmptyCoroutineContext, exception)
                }
            }
        }
    }
}
