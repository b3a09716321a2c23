/*
 * Implements a one-argument function whose behaviour is picked from twenty-one branches by the tag
 * given at construction, casting the captured target to whatever that branch needs. The branches
 * cover a lock assertion on a disk cache, Glance semantics and toggle parameters, forwarding
 * strings and indices to helper functions, replying on a Flutter message channel, and rendering
 * collection, map and type-projection text. Others run membership and instance tests, cancel a set
 * of channels, complete a future, or report a listed path. Branches without their own return yield
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.os.Build
import androidx.glance.action.ActionParameters
import androidx.glance.action.toMutableParameters
import androidx.glance.appwidget.action.CompoundButtonAction
import androidx.glance.appwidget.action.ToggleableStateKey
import androidx.glance.semantics.SemanticsPropertyReceiver
import androidx.glance.semantics.contentDescription
import com.zenrinix.snapnote.quicktile.TileLaunchActivity
import com.zenrinix.snapnote.widget.TodoWidgetHandoff
import com.zenrinix.snapnote.widget.stableItemKey
import com.jarvan.fluwx.handlers.FluwxShareHandlerEmbedding
import com.llfbandit.record.methodcall.RecorderWrapper
import dev.fentebex.quill_native_bridge.generated.wrapError
import dev.fentebex.quill_native_bridge.generated.wrapResult
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import okhttp3.internal.assertionsEnabled
import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingFileSystem
import okio.Path

// One-argument callback whose behaviour is selected by [tag]; [target] is the captured value.
class TaggedFunction1(val target: Any?, val tag: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                // The IOException is only cast. When assertionsEnabled is false the check is
                // skipped and the branch does nothing.
                val arg = p1 as IOException
                val target = target as DiskLruCache

                // assert internal lock held
                if (assertionsEnabled && !Thread.holdsLock(target)) {
                    throw AssertionError("Thread ${Thread.currentThread().name} MUST hold lock on $target")
                }
            }
            1 -> {
                val target = target as String
                val arg = p1 as SemanticsPropertyReceiver
                arg.contentDescription = target
            }
            2 -> {
                p1 as ActionParameters
                val target = target as CompoundButtonAction

                // Below Android 12 the parameters are copied, and the inverse of target.checked is
                // stored under ToggleableStateKey. On 12 and later they pass through unchanged.
                // For example, checked = true on API 30 stores false.
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    p1.toMutableParameters().also {
                        it[ToggleableStateKey] = !target.checked
                    }
                } else {
                    p1
                }
            }
            3 -> {
                val arg = p1 as String
                val target = target as TileLaunchActivity
                return TileLaunchActivity.clipTextCallback(target, arg)
            }
            4 -> {
                val arg = p1 as Int
                val target = target as TodoWidgetHandoff

                return stableItemKey(target, arg)
            }

            5 -> {
                val arg = p1 as String
                val target = target as FluwxShareHandlerEmbedding
                return FluwxShareHandlerEmbedding.a(target, arg)
            }
            6 -> {
                val arg = p1 as String
                val target = target as MethodChannel.Result
                return RecorderWrapper.a(target, arg)
            }

            7 -> {
                val target = target as BasicMessageChannel.Reply<Any?>
                val arg = p1 as Result<Unit>
                // A success replies with wrapResult(null), since the Unit value carries nothing,
                // and a failure replies with the wrapped throwable. Each call sends exactly one
                // reply.
                arg.fold(
                    onSuccess = {
                        val wrappedResult = wrapResult(null)
                        target.reply(wrappedResult)
                    }, onFailure = {
                        target.reply(wrapError(it))
                    }
                )
            }

            8 -> {
                val target = target as AbstractCollection<*>
                // The identity check stops a collection that contains itself from recursing into
                // its own text. Such an element prints as a placeholder, and a null element prints
                // as null.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            9 -> {
                val target = target as AbstractMap<*, *>
                p1 as Map.Entry<*, *>

                // Key and value are checked separately, so an entry whose key is the map itself
                // and whose value is 1 renders as (this Map)=1.
                return buildString {
                    val k = p1.key
                    append(if (k === target) "(this Map)" else k.toString())
                    append('=')
                    val v = p1.value
                    append(if (v === target) "(this Map)" else v.toString())
                }
            }
            10 -> {
                val arg = p1 as KTypeProjection
                val target = target as TypeReference
                fun KTypeProjection.render(): String {
                    // A null variance marks a star projection and renders as *. Otherwise the type
                    // text gets its variance keyword, so an OUT projection renders as out followed
                    // by the type. The captured TypeReference is only cast.
                    val variance = variance ?: return "*"
                    val typeStr = type.toString()
                    return when (variance) {
                        KVariance.INVARIANT -> typeStr
                        KVariance.IN -> "in $typeStr"
                        KVariance.OUT -> "out $typeStr"
                    }

                }
                return arg.render()
            }
            11 -> {
                val target = target as () -> (Any?)
                // The argument is ignored. The captured lambda is called with no input, and its
                // result is returned.
                return target()
            }
            12 -> {
                val target = target as Class<*>
                // isInstance returns false for null, so this also acts as a non-null type filter.
                return target.isInstance(p1)
            }

            13 -> {
                val target = target as Sequence<*>
                // Non-null elements pass through unchanged. A null element throws, and the message
                // names the sequence.
                return p1 ?: throw IllegalArgumentException("null element found in $target.")
            }
            14 -> {
                p1 as IndexedValue<*>
                val target = target as (Int, Any?) -> Boolean
                // Unpacks the IndexedValue so that an index-aware two-argument predicate can serve
                // where a one-argument function is expected.
                return target(p1.index, p1.value)
            }
            // Tags 15 to 17 test membership in the captured array, collection or list. contains
            // compares with equals, so an equal but distinct object matches.
            15 -> {
                val target = target as Array<*>
                return target.contains(p1)
            }

            16 -> {
                val target = target as Collection<*>
                return target.contains(p1)
            }
            17 -> {
                val target = target as List<*>
                return target.contains(p1)
            }
            18 -> {
                p1 as Throwable?
                val target = target as Array<ReceiveChannel<*>>

                // Every channel is cancelled even if an earlier one throws. The first failure is
                // kept, later ones are attached to it as suppressed, and it is thrown after the
                // loop. If the second and third of three channels fail, the second's exception is
                // thrown carrying the third's.
                var exception: Throwable? = null
                for (channel in target) {
                    try {
                        channel.cancelConsumed(p1)
                    } catch (ex: Throwable) {
                        if (exception == null) {
                            exception = ex
                        } else {
                            exception.addSuppressed(ex)
                        }
                    }
                }
                if (exception != null) throw exception
            }

            19 -> {
                val target = target as CompletableFuture<Any>
                // A null cause completes the future normally with Unit, and a non-null one
                // completes it exceptionally with that throwable.
                p1 as Throwable?
                if (p1 == null) target.complete(Unit) else target.completeExceptionally(p1)
            }

            else -> {
                // Tags from 20 upward and negative tags land here. The path is passed with the
                // label listRecursively to onPathResult, and its result is returned.
                val listDispatcher = target as ForwardingFileSystem
                val dir = p1 as Path
                return listDispatcher.onPathResult(dir, "listRecursively")
            }
        }
        return Unit
    }
}
