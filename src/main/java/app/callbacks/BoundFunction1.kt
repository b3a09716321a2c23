/*
 * Dispatches a one-argument call to one of five behaviours chosen by the tag fixed at
 * construction, casting the two captured values to the types that branch needs. The branches
 * detach a disk-cache editor after an I/O error, hand a loaded list to one of two overlay tag
 * handlers, act as a one-shot matching predicate, or copy a finished Deferred's outcome into a
 * CompletableFuture. Branches without their own return fall through to return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import com.zenrinix.snapnote.floating.FloatingClipService
import com.zenrinix.snapnote.floating.QuickNoteOverlay
import com.zenrinix.snapnote.quicktile.TileQuickNoteActivity
import dispatch.DispatchTask
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import okhttp3.internal.cache.DiskLruCache

// One-argument callback selected by [tag], capturing two values ([target] and [extra]).
class BoundFunction1(val tag: Int, val target: Any?, val extra: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                p1 as IOException
                val target = target as DiskLruCache
                val arg = extra as DiskLruCache.Editor
                // The detach runs while holding the cache object's monitor, so it is serialized
                // with any other block synchronized on that same cache.
                synchronized(target) {
                    arg.detach()
                }
            }

            // Tags 1 and 2 pass the list together with the captured overlay to a static handler
            // and return its result.
            1 -> {
                p1 as List<*>
                val target = target as FloatingClipService
                val arg = extra as QuickNoteOverlay
                return FloatingClipService.onTagListLoaded(target, arg, p1)
            }

            2 -> {
                p1 as List<*>
                val target = target as TileQuickNoteActivity
                val arg = extra as QuickNoteOverlay
                return TileQuickNoteActivity.updateTagSuggestions(target, arg, p1)
            }

            3 -> {
                val target = target as Ref.BooleanRef
                val arg = extra
                // Drops only the first element equal to extra: the shared flag flips on that match
                // and that call returns false, and every later call returns true, equal or not.
                // With extra = 2 and inputs 1, 2, 2 the results are true, false, true.
                if (!target.element && p1 == arg) {
                    target.element = true
                    return false
                }
                return true
            }


            else -> {
                // Any tag outside 0 to 3 lands here. The throwable is only cast, and the outcome
                // is read from the Deferred itself.
                p1 as Throwable?
                val target = target as CompletableFuture<Any>
                val arg = extra as Deferred<*>

                try {
                    // getCompleted throws if the Deferred failed or is not yet complete, so the
                    // catch turns either case into exceptional completion of the future.
                    target.complete(arg.getCompleted())
                } catch (ex: Throwable) {
                    target.completeExceptionally(ex)
                }

            }
        }
        return Unit
    }
}
