/*
 * Relays a view's drag-and-drop lifecycle to a Flutter method channel taken from the plugin. It
 * sends coordinates while a drag enters or moves, a notice when it exits, and the list of dropped
 * item URIs on a drop. The channel is read on every event, so every event is declined while it is
 * null. A drop first requests drag permissions through the plugin's activity and only then reads
 * the clip data.
 */
package app.dragdrop

import android.view.DragEvent
import android.view.View
import one.mixin.desktop.drop.DesktopDropPlugin

// Forwards drag events of a view to the plugin's method channel.
class DragListener(val plugin: DesktopDropPlugin) : View.OnDragListener {
    override fun onDrag(v: View?, event: DragEvent): Boolean {
        // Returning false at the start event means Android delivers no further events of that drag
        // to this view.
        val ch = plugin.a ?: return false
        return when (event.action) {
            // Accepting the start keeps this view receiving the remaining events of the drag.
            DragEvent.ACTION_DRAG_STARTED -> true
            DragEvent.ACTION_DRAG_ENTERED -> {
                ch.invokeMethod(
                    "entered", listOf(
                        event.x, event.y
                    )
                )
                true
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                ch.invokeMethod("exited", null)
                true
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                true
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                ch.invokeMethod(
                    "updated", listOf(
                        event.x, event.y
                    )
                )
                true
            }

            DragEvent.ACTION_DROP -> {
                val activity = plugin.c!!
                // When the permission request returns null, nothing is sent to the channel, yet
                // the drop is still reported as handled.
                val p = activity.requestDragAndDropPermissions(event)
                if (p != null) {
                    val files = mutableListOf<String>()
                    // Only clip items that carry a URI are collected. A drop of two files and one
                    // plain-text item sends two entries.
                    for (index in 0 until event.clipData.itemCount) {
                        val item = event.clipData.getItemAt(index)
                        item?.uri?.let {
                            files += it.toString()
                        }
                    }

                    // Release comes after the URIs are copied to strings and before the channel
                    // call, so the receiver gets text only.
                    p.release()
                    ch.invokeMethod("performOperation", files)

                }
                true
            }

            else -> true
        }
    }
}
